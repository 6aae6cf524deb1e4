/*
 * On a tap, calls disableClick on the given view first and then the settings fragment's goBack.
 */
package com.evrizo.chuprin.tageditor.app.settings.view

import android.view.View
import app.tageditor.support.disableClick

class BackClickListener(
    private val view: View,
    private val fragment: SettingsFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.disableClick()
        fragment.goBack()
    }
}
