/*
 * Hides the keyboard through the constructor's view rather than the clicked one, then runs the
 * cell's optional click callback.
 */
package app.core

import android.view.View

class ClickListener(private val view: View, private val action: AboutAppTextCell): View.OnClickListener {
    override fun onClick(view: View) {

        //close the keyboard
        UiUtils.hideKeyboard(this.view)

        //invoke callback
        action.clickListener?.invoke()
    }

}
