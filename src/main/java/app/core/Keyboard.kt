package app.core

import android.view.View
import app.tageditor.support.hideKeyboard as hideSoftKeyboard

/**
 * Hides the soft keyboard shown for [view]'s window.
 */
fun hideKeyboard(view: View) {
    view.hideSoftKeyboard()
}

@JvmName("hideKeyboardOfView")
fun View.hideKeyboard() {
    hideSoftKeyboard()
}
