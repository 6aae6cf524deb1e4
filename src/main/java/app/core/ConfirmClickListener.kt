/*
 * Click handler that calls hideKeyboard on the stored view, then invokes the dialog's
 * onPositiveButtonClick if it is set; the clicked view is ignored.
 */
package app.core

import android.view.View

internal class ConfirmClickListener(
    private val view: View,
    private val dialog: RatingSnackbar
) : View.OnClickListener {

    override fun onClick(v: View) {
        view.hideKeyboard()
        dialog.onPositiveButtonClick?.invoke()
    }
}
