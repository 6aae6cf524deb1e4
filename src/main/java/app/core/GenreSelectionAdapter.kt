/*
 * Adds multi-select to a delegate-based list adapter, keying each selected row by its
 * durationMillis in a SelectionTracker. Only rows whose delegate is a SelectableCellDelegate and
 * whose item is a DurationProvider take part; other rows bind and click as usual. Selecting or
 * deselecting notifies the row with PAYLOAD_SELECTABLE, so bindWithPayloads refreshes just its
 * selection look. The tracker's state is written to a Bundle and read back across recreation.
 */
package app.core

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

open class GenreSelectionAdapter<M : Item>(
    diffCallback: DiffUtil.ItemCallback<M>
) : AdapterBuilder<M>(diffCallback), BatchSelection {

    /**
     * Created in init before any binding; two items with equal durationMillis share one selection
     * entry.
     */
    val selectionTracker: SelectionTracker

    init {
        selectionTracker = SelectionTracker()
    }

    /**
     * Hook for subclasses to veto selecting an item; click, long click and selectAll all consult
     * it, and the base allows everything.
     */
    open fun canSelect(durationProvider: DurationProvider): Boolean {
        return true
    }

    /**
     * Selection mode is derived from the tracker rather than stored separately.
     */
    open fun isSelectionMode(): Boolean {
        return selectionTracker.hasSelection()
    }

    open fun saveSelection(savedInstanceState: Bundle) {
        // Stored under a fixed key as a long array; restoreSelection hands the bundle back to the
        // tracker.
        savedInstanceState.putLongArray("BUNDLE_SELECTION", selectionTracker.state)
    }

    override fun bindWithPayloads(holder: ItemViewHolder, position: Int, payloads: List<Any>) {
        val (delegate, item) = resolveItem(position)
        if (delegate is SelectableCellDelegate<*> && item is DurationProvider) {
            // On a full bind a selectable row only gets applyActivated, not bindItem; with
            // payloads the delegate receives them together with the selected flag.
            if (payloads.isEmpty()) {
                (delegate as SelectableCellDelegate<M>).applyActivated(
                    holder as CellViewHolder,
                    item,
                    selectionTracker.hasEntry(item.durationMillis)
                )
            } else {
                (delegate as SelectableCellDelegate<M>).bindWithPayloads(
                    holder as CellViewHolder,
                    item as M,
                    selectionTracker.hasEntry(item.durationMillis),
                    payloads
                )
            }
        } else if (payloads.isEmpty()) {
            delegate.bindItem(holder, item)
        } else {
            delegate.bindItemWithPayloads(holder, item, payloads)
        }
    }

    override fun onItemClick(view: View, position: Int) {
        // Ignores NO_POSITION and positions past the current item count, such as a click arriving
        // after the list shrank.
        if (position != RecyclerView.NO_POSITION && position < itemCount) {
            val (delegate, item) = resolveItem(position)
            if (delegate is SelectableCellDelegate<*> && item is DurationProvider && selectionTracker.hasSelection()) {
                // During selection a plain click toggles this item; outside it goes to the callback.
                if (selectionTracker.hasEntry(item.durationMillis)) {
                    deselectItem(position, item)
                } else if (canSelect(item)) {
                    selectItem(position, item)
                }
            } else {
                // clickAction is nullable, so with none set the click is dropped.
                clickAction?.invoke(differ.currentList[position], view, position)
            }
        }
    }

    open fun clearSelection() {
        selectionTracker.clearAll()
        // Every DurationProvider row is refreshed, selected or not, because the tracker is already
        // empty and no longer says which rows were selected.
        for ((index, item) in differ.currentList.withIndex()) {
            if (item is DurationProvider) {
                notifyItemChanged(index, SelectableCellDelegate.PAYLOAD_SELECTABLE)
            }
        }
    }

    override fun clearSelectionIfSelectionMode() {
        if (selectionTracker.hasSelection()) {
            clearSelection()
        }
    }

    open fun deselectItem(position: Int, item: DurationProvider) {
        selectionTracker.deselect(item.durationMillis)
        // A range of one row at position with the payload, so only this row's selection state
        // rebinds.
        notifyItemRangeChanged(position, 1, SelectableCellDelegate.PAYLOAD_SELECTABLE)
    }

    open fun selectItem(position: Int, item: DurationProvider) {
        selectionTracker.select(item.durationMillis)
        notifyItemRangeChanged(position, 1, SelectableCellDelegate.PAYLOAD_SELECTABLE)
    }

    override fun onItemLongClick(view: View, position: Int) {
        if (position != RecyclerView.NO_POSITION && position < itemCount) {
            val (delegate, item) = resolveItem(position)
            if (delegate is SelectableCellDelegate<*> && item is DurationProvider) {
                // Outside selection mode a long click only records lastClickedView and forwards to
                // longClickAction; it does not select the row itself.
                if (!selectionTracker.hasSelection()) {
                    lastClickedView = view
                    longClickAction?.invoke(differ.currentList[position], view, position)
                } else {
                    if (selectionTracker.hasEntry(item.durationMillis)) {
                        deselectItem(position, item)
                    } else if (canSelect(item)) {
                        selectItem(position, item)
                    }
                }
            } else {
                lastClickedView = view
                longClickAction?.invoke(differ.currentList[position], view, position)
            }
        }
    }

    open fun selectAll() {
        for ((index, item) in differ.currentList.withIndex()) {
            // Each eligible row is selected and notified one at a time, so a list of 50 selectable
            // rows produces 50 separate change notifications.
            val (delegate, decoratedItem) = resolveItem(index)
            if (decoratedItem is DurationProvider) {
                if (delegate is SelectableCellDelegate<*>) {
                    if (!canSelect(decoratedItem)) continue
                    selectItem(index, decoratedItem)
                }
            }
        }
    }

    open fun restoreSelection(savedInstanceState: Bundle?) {
        // No rows are notified here; rows that are already bound show the restored state only once
        // they are rebound.
        selectionTracker.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Keeps list order; selected keys that match no row in the current list are left out.
     */
    override fun getSelectedItems(): List<DurationProvider> {
        val allItems = mutableListOf<DurationProvider>()
        for (item in differ.currentList) {
            if (item is DurationProvider) {
                if (selectionTracker.hasEntry(item.durationMillis)) {
                    allItems.add(item)
                }
            }
        }
        return allItems
    }
}
