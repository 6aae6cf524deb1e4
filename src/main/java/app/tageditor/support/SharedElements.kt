package app.tageditor.support

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.Navigator
import com.google.android.material.transition.Hold

/**
 * Extras sharing this view with the next screen; null when the view has no transition name.
 */
fun View.sharedElementExtras(): Navigator.Extras? = NavigationUtils.sharedElementExtras(listOf(this))

/**
 * Keeps this screen in place while the next one's shared element animates in over it.
 */
fun Fragment.setupExitTransition() {
    exitTransition = Hold()
}
