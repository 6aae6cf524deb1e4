/*
 * A callable that scrolls the layout manager to a position with an offset, skipping negative
 * positions.
 */
package app.core

import androidx.recyclerview.widget.LinearLayoutManager

class ScrollToPositionAction(
	val position: Int,
	val manager: LinearLayoutManager,
	val positionOffset: Int
) : () -> Unit {

	override fun invoke() {
		if (position >= 0) {
			manager.scrollToPositionWithOffset(position, positionOffset)
		}
	}

}
