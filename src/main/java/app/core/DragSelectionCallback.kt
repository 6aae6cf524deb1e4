/*
 * An ItemTouchHelper callback that allows only vertical drags and has swiping disabled. It uses a
 * drag gesture to report a position range instead of reordering. onMove records positions, onMoved
 * reports the range, and clearView ends the gesture.
 */
package app.core

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class DragSelectionCallback(
        val onSelectionCleared: () -> Unit,
        val onSelectionChanged: (Int, Int) -> Unit) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    var dragStartPosition = -1

    var dragCurrentPosition = -1

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {

        super.clearView(recyclerView, viewHolder)

        viewHolder.itemView.isActivated = false

        // Only a drag that passed over at least one target counts, so a plain pick-up and release
        // clears nothing.
        if (dragStartPosition != -1 && dragCurrentPosition != -1)

            onSelectionCleared.invoke()

        // Resetting both positions lets the next drag start fresh.
        dragCurrentPosition = -1
        dragStartPosition = -1
    }

    override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {

        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)

        if (dragStartPosition != -1 && dragCurrentPosition != -1)
            onSelectionChanged.invoke(dragStartPosition, dragCurrentPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        viewHolder?.itemView?.isActivated = true
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        dragStartPosition = viewHolder.adapterPosition

        // Returning true only for a new target avoids repeated reports. Dragging row 2 onto row 3
        // sets current to 3 and onMoved reports (2, 3); staying over 3 returns false.
        if (dragStartPosition > -1 && dragCurrentPosition != target.adapterPosition) {
            dragCurrentPosition = target.adapterPosition
            return true
        }
        return false
    }
}
