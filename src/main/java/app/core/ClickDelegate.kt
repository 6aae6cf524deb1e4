package app.core

import android.view.View

/**
 * Hides the keyboard on the [target] view, then invokes the [callback].
 */
class ClickDelegate(
    val target: View,
    val callback: CoverArtSizeEditingDialogFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The keyboard is hidden before the callback runs; the clicked view v is ignored.
        hideKeyboard(target)
        callback.dismiss()
    }
}
