/*
 * Flips one tag field cell's enabled flag in a copy of the state's cell list, then sorts selected
 * cells first and returns the change.
 */
package app.core

import java.util.ArrayList
import java.util.concurrent.Callable

class ReplaceItemCallable<V> constructor(
  @JvmField val mapper: SearchResultsMapper,
  @JvmField val cell: TagFieldsAction.PayloadAction,
  @JvmField val state: TagFieldsCustomizationState
) : Callable<TagFieldsChange.CellsChanged> {

  override fun call(): TagFieldsChange.CellsChanged {
    val item = cell.payload

    val selectionOrder =
        ArrayList(state.tagFieldCells)

    // A payload not in the list gives -1, which makes the set below throw.
    val index = selectionOrder.indexOf(item)

    // Same cell with its enabled flag flipped
    val newItem = EditableTagFieldCell(
      item.tagField,
      item.title,
      !item.isEnabled,
      item.isFixed
    )
    selectionOrder[index] = newItem

    val sorted = mapper.sortSelectedFirst(selectionOrder)

    return TagFieldsChange.CellsChanged(sorted, false)
  }
}
