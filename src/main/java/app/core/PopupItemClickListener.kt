/*
 * Handles a tap in the popup list by passing the tapped item, then its index, to the owner's
 * callbacks, each only if it is set.
 */
package app.core

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.PopupWindow

internal class PopupItemClickListener(val owner: ListPopupMenu<Any?>, val popup: PopupWindow, context: Context) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val owner = this.owner
        val onItemSelected = owner.onItemSelected
        if (onItemSelected != null) {
            // The position indexes the owner's items directly, so it must lie within that list.
            onItemSelected.invoke(owner.items[position])
        }
        val onPositionSelected = this.owner.onIndexSelected
        if (onPositionSelected != null) {
            onPositionSelected.invoke(position)
        }
        // The popup is dismissed even when neither callback is set.
        this.popup.dismiss()
    }
}
