/*
 * Closed set of selection states: a list of string items, one SealedMarker item, or no selection.
 */
package app.core

sealed class Selection2 {
    class ListSelection(val items: List<String>) : Selection2()
    class ItemSelection(val item: SealedMarker) : Selection2()
    object NoSelection : Selection2()
}
