/*
 * Keeps a bottom navigation bar's checked item in step with the controller's current destination,
 * while holding the bar only through a weak reference. On each destination change it checks every
 * menu item whose id matches the destination or one of its parent graphs. Once the bar has been
 * garbage-collected, the listener unregisters itself from the controller.
 */
package app.core

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.ref.WeakReference

class NavigationViewSync(
    private val viewRef: WeakReference<BottomNavigationView>,
    private val navController: NavController
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        val navigationBarView = viewRef.get()
        // Removing the listener here stops later callbacks once the view is gone.
        if (navigationBarView == null) {
            navController.removeOnDestinationChangedListener(this)
            return
        }
        val menu = navigationBarView.getMenu()
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val matchedId = item.getItemId()
            // Walk up from the destination through its parents until the item's id is found
            var matchedDestination: NavDestination? = destination
            while (matchedDestination != null && matchedDestination.id != matchedId) {
                matchedDestination = matchedDestination.parent
            }
            // Example: when item 5 is a graph and the destination lies inside it, the walk reaches
            // the parent with id 5 and that item gets checked.
            if (matchedDestination != null) {
                item.setChecked(true)
            }
        }
    }
}
