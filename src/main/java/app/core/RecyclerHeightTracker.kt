/*
 * Sets a RecyclerView's layout height around a bound view. bindView records the current height,
 * then after a post grows it by the view's height plus bottom margin; refresh restores the
 * recorded height unless it is zero.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class RecyclerHeightTracker(findView: RecyclerView) : RecyclerViewBinder(findView) {
    private var lastHeight: Int = 0
    override fun refresh() {
        val rv = recyclerView
        rv.post {
            if (lastHeight != 0) {
                rv.layoutParams.height = lastHeight
                rv.requestLayout()
            }
        }
    }

    override fun bindView(view: View) {
        val rv = recyclerView
        lastHeight = rv.height
        rv.post {
            // For example, 600 + 120 + a 16px margin gives 736; no margin counts as zero.
            val height = rv.height + view.height + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            if (height != 0) {
                rv.layoutParams.height = height
                rv.requestLayout()
            }
        }
    }
}
