/*
 * On any click, hides the keyboard through the constructor's view, not the clicked one, then runs
 * the bar's select-all callback if one is set.
 */
package app.core

import android.view.View

internal class ClickHandler(
    private val view: View,
    private val bar: BatchModeBar
) : View.OnClickListener {

    override fun onClick(view: View) {
        UiUtils.hideKeyboard(
            this.view
        )

        bar.selectAllListener?.invoke()
    }

}
