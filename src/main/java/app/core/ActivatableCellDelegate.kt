/*
 * Drives a list cell's activated look and its click and long-click handlers on top of the
 * selectable cell delegate. A full rebind goes through applyActivated, while a partial rebind
 * touches the view only when its payloads hold PayloadActivatedStateChanged. Both paths end in
 * setActivatedState, which subclasses can override.
 */
package app.core

import android.view.View

abstract class ActivatableCellDelegate<M> : SelectableCellDelegate<M>() {
    override fun bindWithPayloads(holder: CellViewHolder, item: M, isActivated: Boolean, payloads: List<Any>) {
        // Payloads without this marker leave the cell untouched here, so other partial updates
        // never reset its activated state.
        if (payloads.contains(PayloadActivatedStateChanged)) {
            setActivatedState(holder, isActivated)
        }
    }

    override fun applyActivated(holder: CellViewHolder, item: M?, isActivated: Boolean) {
        setActivatedState(holder, isActivated)
    }

    open fun setActivatedState(holder: CellViewHolder, isActivated: Boolean) {
        holder.itemView.setActivated(isActivated)
    }

    override fun bind(
        holder: CellViewHolder,
        onItemClickListener: ItemViewHolder.OnItemClickListener?,
        onItemLongClickListener: ItemViewHolder.OnItemLongClickListener?
    ) {
        bindClickListener(holder, onItemClickListener)

        holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View): Boolean {
                onItemLongClickListener?.onItemLongClick(view, holder.position())
                // Returning true consumes the long press even when no listener is set, so the
                // click listener does not also fire for it.
                return true
            }
        })
    }

    open fun bindClickListener(holder: CellViewHolder, onItemClickListener: ItemViewHolder.OnItemClickListener?) {
        val itemView = holder.itemView
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                UiUtils.hideKeyboard(itemView)
                onItemClickListener?.onItemClick(view, holder.position())
            }
        })
    }

    object PayloadActivatedStateChanged
}
