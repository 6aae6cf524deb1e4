package app.tageditor.support

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.transition.TransitionInflater

/**
 * This fragment as a [BaseFragment]; a NavHostFragment yields its current destination fragment.
 */
fun Fragment.asBaseFragment(): BaseFragment? {
    if (this is NavHostFragment) {
        val current = childFragmentManager.primaryNavigationFragment
                ?: childFragmentManager.fragments.lastOrNull()
        return current?.asBaseFragment()
    }
    return this as? BaseFragment
}

/**
 * The outermost NavHostFragment this fragment sits in (the activity's main host), with its
 * NavController; null when there is none.
 */
fun Fragment.findMainNavHost(): Pair<NavHostFragment, NavController>? {
    var host: NavHostFragment? = null
    var parent = parentFragment
    while (parent != null) {
        if (parent is NavHostFragment) {
            host = parent
        }
        parent = parent.parentFragment
    }
    return host?.let { it to it.navController }
}

/**
 * The action [actionId] as [navController] would resolve it from its current destination (or
 * its graph's global actions); null when [hostFragment] is gone or the action is unknown there.
 */
fun findNavAction(hostFragment: Fragment, navController: NavController, @IdRes actionId: Int): NavAction? {
    if (!hostFragment.isAdded) {
        return null
    }
    return navController.currentDestination?.getAction(actionId)
            ?: navController.graph.getAction(actionId)
}

/**
 * Navigates with [actionId] only when the current destination knows that action, so a repeated
 * tap after the destination changed does not throw.
 */
fun NavController.navigateSafely(@IdRes actionId: Int, args: android.os.Bundle?, extras: androidx.navigation.Navigator.Extras?) {
    val action = currentDestination?.getAction(actionId) ?: graph.getAction(actionId)
    if (action != null) {
        navigate(actionId, args, null, extras)
    }
}

/**
 * Shared-element extras that carry this view under its transition name (none when it has none).
 */
fun View.createNavigationExtras(): FragmentNavigator.Extras {
    val builder = FragmentNavigator.Extras.Builder()
    val transitionName = ViewCompat.getTransitionName(this)
    if (transitionName != null) {
        builder.addSharedElement(this, transitionName)
    }
    return builder.build()
}

/**
 * Ignores further clicks on this view for [CLICK_DEBOUNCE_MS].
 */
fun View.debounceClicks() {
    isEnabled = false
    postDelayed({ isEnabled = true }, CLICK_DEBOUNCE_MS)
}

private const val CLICK_DEBOUNCE_MS = 500L

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun Fragment.hideKeyboard() {
    (activity?.currentFocus ?: view)?.hideKeyboard()
}

fun View.makeGone() {
    visibility = View.GONE
}

/**
 * VISIBLE when [visible], else GONE.
 */
fun View.setVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Shared elements move into this screen.
 */
fun Fragment.setupTransitions() {
    sharedElementEnterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(android.R.transition.move)
}

fun Fragment.showToast(@StringRes messageRes: Int) {
    Toast.makeText(requireContext(), messageRes, Toast.LENGTH_SHORT).show()
}
