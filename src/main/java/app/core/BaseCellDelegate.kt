/*
 * Adapts the untyped AdapterDelegate callbacks to a typed model M. Each override casts the holder
 * to CellViewHolder and the model to M, then forwards to an open typed overload that does nothing
 * until a subclass overrides it. createViewHolder inflates the layout from layoutId into a
 * CellViewHolder.
 */
package app.core

import android.view.ViewGroup

abstract class BaseCellDelegate<M> : AdapterDelegate() {
    abstract fun layoutId(): Int

    override fun createViewHolder(group: ViewGroup): CellViewHolder {
        return CellViewHolder(inflate(layoutId(), group))
    }

    /**
     * The holder cast throws ClassCastException for any other holder type. M is erased at runtime,
     * so a wrong model type is not caught here; it fails later, where subclass code uses the model
     * as M.
     */
    @Suppress("UNCHECKED_CAST")
    override fun bindWithPayloads(holder: ItemViewHolder, model: Any, payloads: List<Any>) {
        bindWithPayloads(holder as CellViewHolder, model as M, payloads)
    }

    open fun bindWithPayloads(holder: CellViewHolder, model: M, payloads: List<Any>) {
    }

    @Suppress("UNCHECKED_CAST")
    override fun bindModel(holder: ItemViewHolder, model: Any) {
        bindModel(holder as CellViewHolder, model as M)
    }

    open fun bindModel(holder: CellViewHolder, model: M) {
    }

    override fun bindListeners(
        holder: ItemViewHolder,
        clickListener: ItemViewHolder.OnItemClickListener?,
        longClickListener: ItemViewHolder.OnItemLongClickListener?
    ) = bindListeners(holder as CellViewHolder, clickListener, longClickListener)

    open fun bindListeners(
        holder: CellViewHolder,
        clickListener: ItemViewHolder.OnItemClickListener?,
        longClickListener: ItemViewHolder.OnItemLongClickListener?
    ) {
    }
}
