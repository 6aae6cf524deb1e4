package app.core

import android.view.View

class CloseClickListener(private val view: View,
                           private val target: BatchModeBar) : View.OnClickListener {
	override fun onClick(view: View) {
		UiUtils.hideKeyboard(this.view)

		// When closeListener is null, the click only hides the keyboard.
		target.closeListener?.invoke()
	}
}
