/*
 * Item that is always selected and reports itself as its selection state.
 */
package app.core

class LeafItem : FixedFalsePolicy(), ToggleableItem {

	override val isSelected: Boolean
		get() = true

	override val selectionState: LeafItem
		get() = this

	override fun toString(): String = super.toString()
}
