/*
 * On click, calls hideKeyboard on the stored view, then invokes the host's neutral callback if one
 * is set.
 */
package app.core

import android.view.View

class NeutralButtonClickListener internal constructor(
        val view: View,
        val host: RatingSnackbar) : View.OnClickListener {
    override fun onClick(v: View) {
        hideKeyboard(view)
        host.onNeutralButtonClick?.invoke()
    }
}
