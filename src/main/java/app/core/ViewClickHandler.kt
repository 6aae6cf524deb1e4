/*
 * Click listener that first passes the target view to UiUtils.handleClick, then reports the
 * holder's current position to the optional listener.
 */
package app.core

import android.view.View

class ViewClickHandler(
    val targetView: View,
    val source: CellViewHolder,
    val listener: ItemViewHolder.OnItemClickListener?
) : View.OnClickListener {
    override fun onClick(view: View) {
        UiUtils.handleClick(targetView)
        listener?.onItemClick(view, source.currentPosition())
    }
}
