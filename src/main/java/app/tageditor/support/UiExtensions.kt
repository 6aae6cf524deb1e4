package app.tageditor.support

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigator
import androidx.navigation.fragment.NavHostFragment

/**
 * Navigation helpers shared by the activity and the screens.
 */
object UiExtensions {

    /**
     * Navigates by action [id] only when the current destination (or its graph) knows it, so a
     * repeated tap after the first navigation does not throw.
     */
    fun navigateSafely(navController: NavController, id: Int, args: Bundle?, extras: Navigator.Extras?) {
        if (navController.currentDestination?.getAction(id) != null) {
            navController.navigate(id, args, null, extras)
        }
    }

    /**
     * The screen that handles activity events: for a NavHostFragment its current destination,
     * otherwise the fragment itself; null when that is no [ActivityEventsHandler].
     */
    fun findEventsHandler(fragment: Fragment): ActivityEventsHandler? {
        val screen = if (fragment is NavHostFragment) {
            fragment.childFragmentManager.primaryNavigationFragment
        } else {
            fragment
        }
        return screen as? ActivityEventsHandler
    }
}
