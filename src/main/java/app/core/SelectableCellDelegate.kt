package app.core

/**
 * A cell that shows whether its item is selected; GenreSelectionAdapter binds it with the
 * selection state of the item.
 */
abstract class SelectableCellDelegate<M> : BaseCellDelegate<M>() {

    /** Full bind of [item] with its selection state. */
    abstract fun applyActivated(holder: CellViewHolder, item: M?, isActivated: Boolean)

    /** Partial bind; [payloads] may hold PAYLOAD_SELECTABLE. */
    abstract fun bindWithPayloads(holder: CellViewHolder, item: M, isActivated: Boolean, payloads: List<Any>)

    abstract fun bind(
        holder: CellViewHolder,
        onItemClickListener: ItemViewHolder.OnItemClickListener?,
        onItemLongClickListener: ItemViewHolder.OnItemLongClickListener?
    )

    override fun bindListeners(
        holder: CellViewHolder,
        clickListener: ItemViewHolder.OnItemClickListener?,
        longClickListener: ItemViewHolder.OnItemLongClickListener?
    ) = bind(holder, clickListener, longClickListener)

    companion object {
        val PAYLOAD_SELECTABLE = ActivatableCellDelegate.PayloadActivatedStateChanged
    }
}
