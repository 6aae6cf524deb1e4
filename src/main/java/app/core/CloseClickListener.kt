/*
 * Click listener that hides the keyboard and then notifies the batch mode bar's optional close
 * listener.
 */
package app.core

import android.view.View

class CloseClickListener(private val view: View,
                           private val bar: BatchModeBar) : View.OnClickListener {
	override fun onClick(view: View) {
		// Hides the keyboard for the constructor's view, not the clicked one.
		UiUtils.hideKeyboard(this.view)

		bar.closeListener?.invoke()
	}
}
