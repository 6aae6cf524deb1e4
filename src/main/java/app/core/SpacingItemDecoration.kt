/*
 * Gives every RecyclerView item the same left and right inset of spacing pixels, leaving the top
 * and bottom offsets untouched.
 */
package app.core

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        with(outRect) {
            left = spacing
            right = spacing
        }
    }
}
