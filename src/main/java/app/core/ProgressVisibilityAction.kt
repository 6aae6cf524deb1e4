/*
 * No-argument callback that makes the given progress bar visible.
 */
package app.core

import android.widget.ProgressBar

internal class ProgressVisibilityAction(private val progressBar: ProgressBar) : () -> Unit {
    override fun invoke() {
        progressBar.makeVisible()
    }
}
