package app.core

import androidx.fragment.app.Fragment
import com.google.android.material.transition.Hold

/**
 * Fragment helpers for leaving a screen.
 */
object FragmentUtils {

    /**
     * Keeps [fragment] in place while the next screen's shared elements move in over it.
     */
    fun prepareForNavigation(fragment: Fragment) {
        fragment.exitTransition = Hold()
    }

    fun prepareTransition(fragment: Fragment) {
        prepareForNavigation(fragment)
    }
}
