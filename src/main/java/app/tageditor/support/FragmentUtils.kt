package app.tageditor.support

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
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

    val isTransitionSupported: Boolean
        get() = transitionsEnabled

    fun setupSharedTransitions(fragment: Fragment) = setupTransitions(fragment)

    /**
     * Pads [view] by the system bars; a missing view is left alone.
     */
    fun handleInsets(view: View?) {
        view?.let { applyInsets(it) }
    }

    /**
     * Keeps [view] clear of the system bars by its margins.
     */
    fun handleInsetsAsMargin(view: View?) {
        if (view == null) return
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop
                bottomMargin = insets.systemWindowInsetBottom
            }
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    fun showToast(fragment: Fragment, @StringRes messageRes: Int) = fragment.showToast(messageRes)

    /**
     * True when the app may write to the storage the music is on.
     */
    fun hasAccess(fragment: Fragment): Boolean =
        ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
}
