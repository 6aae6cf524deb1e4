/*
 * Forwards a long press to the callback with the row's current adapter position; returning true
 * consumes the event even when the callback is null.
 */
package app.core

import android.view.View

class CellLongClickListener(val row: CellViewHolder,
                            val callback: ItemViewHolder.OnItemLongClickListener?,
                            val clickListener: ItemViewHolder.OnItemClickListener?) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        callback?.onItemLongClick(v, row.adapterPosition)
        return true
    }
}
