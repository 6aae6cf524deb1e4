package app.core

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds the height of a bound view to the bottom padding of the list; [refresh] restores the padding saved on binding.
 */
class BottomPaddingViewHolder(recyclerView: RecyclerView) : RecyclerViewBinder(recyclerView) {
    var bottomPadding: Int = 0

    override fun refresh() {
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            bottomPadding
        )
    }

    override fun bindView(view: View) {
        // Saves the current bottom padding before adding to it, so refresh() can restore it.
        bottomPadding = recyclerView.paddingBottom

        // Margin counts only with MarginLayoutParams, else 0. Example: height 48, bottom margin 8,
        // padding 16 gives padding 72.
        val height = view.height + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            height + recyclerView.paddingBottom
        )
    }
}
