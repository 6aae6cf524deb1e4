package app.tageditor.support

import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/**
 * Transition, insets and message helpers of the info screens.
 */
object FragmentUtils {

    /**
     * Shared-element transitions need Lollipop's window transitions.
     */
    val transitionsEnabled: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    /**
     * Shared elements move into the screen when transitions are enabled.
     */
    fun setupTransitions(fragment: Fragment) {
        if (transitionsEnabled) {
            fragment.setupTransitions()
        }
    }

    /**
     * Pads [view] by the system bars, keeping its own padding beneath.
     */
    fun applyInsets(view: View) {
        val top = view.paddingTop
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.updatePadding(top = top + insets.systemWindowInsetTop, bottom = bottom + insets.systemWindowInsetBottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    /**
     * Shows [messageRes] in a snackbar over the fragment's view.
     */
    fun showMessage(fragment: Fragment, @StringRes messageRes: Int) {
        val view = fragment.view ?: return
        Snackbar.make(view, messageRes, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Before leaving the screen: hides the keyboard and drops focus, so no input view keeps the
     * window busy during the transition.
     */
    fun prepareForNavigation(fragment: Fragment) {
        fragment.hideKeyboard()
        (fragment.view as? ViewGroup)?.clearFocus()
    }
}
