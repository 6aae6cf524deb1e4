/*
 * Hides the soft keyboard for a view on click, then runs the supplied action.
 */
package app.core

import android.view.View

class HideKeyboardClickListener(
    val view: View,
    val action: ResultSupplier
) : View.OnClickListener {
    override fun onClick(v: View?) {
        UiUtils.hideKeyboardForView(view)
        action.invoke()
    }
}
