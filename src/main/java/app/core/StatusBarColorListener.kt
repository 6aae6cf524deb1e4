package app.core

import android.animation.ValueAnimator
import androidx.fragment.app.Fragment

/**
 * Applies the animated color value to the status bar of the fragment's activity.
 */
class StatusBarColorListener(private val fragment: Fragment) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // A detached fragment has no activity, so the update is dropped.
        val window = fragment.activity?.window ?: return
        // The animated value must be an Int color, or the cast throws.
        window.statusBarColor = animation.animatedValue as Int
    }

}
