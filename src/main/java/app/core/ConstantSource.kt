/*
 * Toggleable item that is never selected and whose selection state is always the wrapped item.
 */
package app.core

class ConstantSource(val item: LeafItem) : ToggleableItem {

    override fun isSelected(): Boolean = false

    override fun getSelectionState(): LeafItem = item

    override fun toString(): String = super.toString()
}
