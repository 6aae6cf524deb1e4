/*
 * Handles bottom navigation taps by hiding the keyboard and navigating to the destination whose id
 * equals the menu item id.
 */
package app.core

import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.google.android.material.bottomnavigation.BottomNavigationView

class BottomNavListener constructor(
    val navView: BottomNavigationView, val navController: NavController
)
    : BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        hideKeyboard(navView)
        val controller = navController
        val itemId = item.itemId
        val destination = controller.currentDestination
        var handled = false
        // reselecting the current destination is not handled
        if (destination == null || itemId != destination.id) {
            // Single top keeps a second copy of the destination from being stacked on top of
            // itself.
            val options = NavOptions.Builder().setLaunchSingleTop(true).build()
            try {
                controller.navigate(itemId, null, options, null)
                handled = true
            } catch (e: IllegalArgumentException) {
                // the selection is reported as not handled
            }
        }
        // False, on reselection or on an id the graph rejects, tells BottomNavigationView not to
        // mark the item selected.
        return handled
    }
}
