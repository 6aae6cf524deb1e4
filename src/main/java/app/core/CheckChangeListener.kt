/*
 * Forwards a button's check changes to the optional item-click listener with the holder's bound
 * position, skipping buttons tagged to ignore changes.
 */
package app.core

import android.widget.CompoundButton

class CheckChangeListener(
    private val context: CellViewHolder,
    private val listener: ItemViewHolder.OnItemClickListener?,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (button.tag != "VIEW_TAG_IGNORE_CHANGES") {
            listener?.onItemClick(button, context.requireBindingPosition())
        }
    }
}
