/*
 * Handles clicks on a settings row by hiding the keyboard first and then either running the row's
 * callback or flipping its switch.
 */
package app.core

import android.view.View
import com.evrizo.chuprin.tageditor.app.settings.view.widget.SettingPreferenceView

internal class SettingPreferenceClickListener(
        private val rootView: View,
        private val preferenceView: SettingPreferenceView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        rootView.hideKeyboard()

        val destinationId = preferenceView.summary.navHostAttr
        // A non-null navigation destination wins, so the callback runs even when the switch is
        // visible.
        if (destinationId != null) {
            preferenceView.onClickListener?.invoke()
        } else if (preferenceView.switchMaterial.visibility == View.VISIBLE) {
            // Clicking anywhere on the row toggles a visible switch.
            preferenceView.switchMaterial.apply { isChecked = !isChecked }
        } else {
            preferenceView.onClickListener?.invoke()
        }
    }
}
