/*
 * Describes an item that reports whether it is selected and exposes its selection state.
 */
package app.core

interface ToggleableItem {

    fun isSelected(): Boolean

    val selectionState: LeafItem
}
