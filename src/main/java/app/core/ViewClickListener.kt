package app.core

import android.view.View

class ViewClickListener(
    val view: View,
    val callback: TagMatchesSearchParamsDialogFragment
) : View.OnClickListener {

    /**
     * Hides the keyboard before dismissing. Both dismiss flags are false.
     */
    override fun onClick(v: View) {
        view.hideKeyboard()
        callback.dismissInternal(false, false)
    }
}
