/*
 * Swaps the cells at the action's start and end on a copy of the current list, returning it as a
 * cells update.
 */
package app.core

import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.Callable

class ListSwapTask<V>(val state: TagFieldsCustomizationState, val action: TagFieldsAction.RangeAction) : Callable<Any> {
	override fun call(): Any {
		val list = ArrayList(state.tagFieldCells)
		Collections.swap(list, action.start, action.end)
		return TagFieldsChange.CellsUpdated(list, true)
	}
}
