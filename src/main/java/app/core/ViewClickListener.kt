/*
 * Click handler that hides the keyboard through the stored view, not the clicked one, then
 * dismisses the dialog fragment.
 */
package app.core

import android.view.View

class ViewClickListener(
    val view: View,
    val callback: TagMatchesSearchParamsDialogFragment
) : View.OnClickListener {

    /**
     * Hides the keyboard before dismissing.
     */
    override fun onClick(v: View) {
        view.hideKeyboard()
        callback.dismiss()
    }
}
