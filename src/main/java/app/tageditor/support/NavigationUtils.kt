package app.tageditor.support

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.navigation.NavController
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * Navigation with shared elements.
 */
object NavigationUtils {

    /**
     * Extras carrying each of [views] under its transition name; null when none has one.
     */
    fun sharedElementExtras(views: List<View>?): Navigator.Extras? {
        val named = views.orEmpty().filter { ViewCompat.getTransitionName(it) != null }
        if (named.isEmpty()) return null
        val builder = FragmentNavigator.Extras.Builder()
        named.forEach { builder.addSharedElement(it, ViewCompat.getTransitionName(it)!!) }
        return builder.build()
    }

    /**
     * Navigates by action [actionId] when the current destination knows it.
     */
    fun navigate(navController: NavController, actionId: Int, args: Bundle?, extras: Navigator.Extras?) {
        navController.navigateSafely(actionId, args, extras)
    }

    fun navigateSafely(navController: NavController, actionId: Int, args: Bundle?, extras: Navigator.Extras?) {
        navController.navigateSafely(actionId, args, extras)
    }
}
