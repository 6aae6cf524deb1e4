/*
 * Wraps a RatingSnackbar layout in a bottom bar that stays until dismissed in code and cannot be
 * swiped away. It has no padding or background of its own. The content layout serves as both the
 * bar's view and its content view callback.
 */
package app.core

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.BaseTransientBottomBar

class CustomSnackbar(group: ViewGroup, val contentLayout: RatingSnackbar) :
    BaseTransientBottomBar<CustomSnackbar>(group, contentLayout, contentLayout) {

    /**
     * Returning false from both methods stops the behavior from intercepting touches and from
     * letting a swipe dismiss the bar.
     */
    class SwipeDisabledBehavior : BaseTransientBottomBar.Behavior() {
        override fun onInterceptTouchEvent(
            parent: CoordinatorLayout,
            child: View,
            event: MotionEvent
        ): Boolean = false

        override fun canSwipeDismissView(child: View): Boolean = false
    }

    init {
        duration = LENGTH_INDEFINITE
        behavior = SwipeDisabledBehavior()
        // Zero padding and color 0, which is transparent, leave the bar's look to the content
        // layout.
        view.setPadding(0, 0, 0, 0)
        view.setBackgroundColor(0)
    }
}
