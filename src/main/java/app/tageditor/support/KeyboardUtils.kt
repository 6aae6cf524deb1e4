package app.tageditor.support

import androidx.fragment.app.Fragment

/**
 * Keyboard helpers for the screens.
 */
object KeyboardUtils {

    fun hideKeyboard(fragment: Fragment) = fragment.hideKeyboard()
}
