package app.core

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.evrizo.chuprin.tageditor.R
import kotlin.Pair

/**
 * Finds the app's main navigation: the activity's NavHostFragment (R.id.navHostFragment) and its
 * controller; null while [find]'s fragment is not attached to that activity.
 */
object NavControllerFinder {
    fun find(fragment: Fragment): Pair<Fragment, NavController>? {
        val host = fragment.activity?.supportFragmentManager?.findFragmentById(R.id.navHostFragment) as? NavHostFragment
            ?: return null
        return host to host.navController
    }
}

/**
 * An action to navigate by, with its options.
 */
class NavigationTarget(val actionId: Int, val options: NavOptions?)

/**
 * The action [actionId] as [navController]'s current destination or its graph knows it; null when
 * neither does, so the caller navigates only by known actions.
 */
fun navigateClearingArgs(host: Fragment, navController: NavController, actionId: Int): NavigationTarget? {
    val action = navController.currentDestination?.getAction(actionId) ?: navController.graph.getAction(actionId)
    return action?.let { NavigationTarget(actionId, it.navOptions) }
}

/**
 * Runs [block] when this is true.
 */
inline fun Boolean.runWhenTrue(block: () -> Unit) {
    if (this) block()
}
