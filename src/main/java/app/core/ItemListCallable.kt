/*
 * Maps the state's tag field cells, in order, into flag holders when called.
 */
package app.core

import java.util.concurrent.Callable

class ItemListCallable<V> internal constructor(private val state: TagFieldsCustomizationState) : Callable<List<FlagHolder>> {
    override fun call(): List<FlagHolder> {
        // Only selected cells take the next running index
        var num = -1
        // For example, cells that are selected, unselected and selected give Indexed(0), Plain and
        // Indexed(1).
        return state.tagFieldCells.map {
            if (it.isSelected) FlagHolder.Indexed(++num, it.isPreselected, it.tagField)
            else FlagHolder.Plain(it.tagField)
        }
    }
}
