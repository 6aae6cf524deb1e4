/*
 * Hides the keyboard of its view, then runs the snackbar's negative callback if one is set.
 */
package app.core

import android.view.View

/**
 * Negative button of the rating snackbar.
 */
internal class NegativeButtonClickListener(
    private val view: View,
    private val dialog: RatingSnackbar
) : View.OnClickListener {

    override fun onClick(v: View) {
        view.hideKeyboard()
        dialog.onNegativeButtonClick?.invoke()
    }
}
