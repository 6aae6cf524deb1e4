/*
 * Handles clicks by running beforeViewClick on the stored view, then notifying an optional
 * listener.
 */
package app.core

import android.view.View

class ClickHandler3(
    private val view: View, private val tracker: CellViewHolder,
    private val listener: ItemViewHolder.OnItemClickListener?
) : View.OnClickListener {
    override fun onClick(v: View) {
        beforeViewClick(view)

        // The position is read at click time, not at bind time. A null listener still gets the
        // pre-click hook.
        listener?.onItemClick(v, tracker.getItemPosition())
    }
}
