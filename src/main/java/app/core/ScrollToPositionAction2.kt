/*
 * Deferred action that scrolls the layout manager so that position sits offset pixels from the
 * start; a negative position does nothing.
 */
package app.core

import androidx.recyclerview.widget.LinearLayoutManager

class ScrollToPositionAction2(
    private val position: Int,
    private val layoutManager: LinearLayoutManager,
    private val offset: Int
) : Function0<Unit> {

    override fun invoke() {
        if (position >= 0) {
            layoutManager.scrollToPositionWithOffset(position, offset)
        }
    }
}
