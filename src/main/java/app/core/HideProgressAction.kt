/*
 * Function object that hides the given progress bar when invoked.
 */
package app.core

import android.widget.ProgressBar

class HideProgressAction(private val bar: ProgressBar) : () -> Unit {
    override fun invoke() {
        bar.makeGone()
    }
}
