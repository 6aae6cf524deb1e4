package app.core

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import app.tageditor.support.createNavigationExtras
import app.tageditor.support.navigateSafely

/**
 * Navigation helpers of the click listeners.
 */
object NavigationUtils {

    fun navigate(navController: NavController, actionId: Int, args: Bundle?, extras: Navigator.Extras?) {
        navController.navigateSafely(actionId, args, extras)
    }

    /**
     * Extras carrying [view] as the shared element under its transition name.
     */
    fun sharedElementExtras(view: View): FragmentNavigator.Extras = view.createNavigationExtras()

    fun navigatorExtras(view: View): FragmentNavigator.Extras = sharedElementExtras(view)
}

/**
 * Navigation extras carrying this view as the shared element.
 */
val View.extras: FragmentNavigator.Extras
    get() = createNavigationExtras()
