package app.core

import android.view.View
import android.view.ViewGroup

// Stretches the view to fill the remaining height of its parent
class ViewHeightRunnable(val view: View) : Runnable {
    override fun run() {
        val parent = view.parent
        // Does nothing when the parent is not a ViewGroup.
        if (parent is ViewGroup) {
            val topPadding = parent.paddingTop + parent.paddingBottom
            // E.g. parent 1000, top 200, padding 16+16 gives 768.
            val desiredHeight = parent.height - view.top - topPadding

            // Never below minimumHeight, even when the computed height is negative.
            view.layoutParams.height = Math.max(view.minimumHeight, desiredHeight)
            view.requestLayout()
        }
    }
}
