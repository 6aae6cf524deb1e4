/*
 * Forwards long clicks to the optional long-click listener along with the holder's adapter
 * position.
 */
package app.core

import android.view.View

class ItemLongClickListener(
    val owner: CellViewHolder,
    val clickListener: ItemViewHolder.OnItemClickListener?,
    val longClickListener: ItemViewHolder.OnItemLongClickListener?
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        // Consumed even with no listener set.
        longClickListener?.onItemLongClick(v, owner.adapterPosition)
        return true
    }
}
