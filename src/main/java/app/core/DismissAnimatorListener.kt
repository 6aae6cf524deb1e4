package app.core

import android.animation.Animator
import android.view.ViewGroup

/**
 * Removes the overlay view from the decor view when the animation ends, then runs the optional callback.
 */
class DismissAnimatorListener(val host: OnboardingFlow, val onEnd: ResultSupplier?) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        (host.activity.decorView as ViewGroup).removeView(host.overlayView)
        // Runs only after the overlay is removed; a null callback is skipped.
        onEnd?.invoke()
    }
}
