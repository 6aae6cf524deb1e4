/*
 * List-cell click handler: animates the stored view, then passes the clicked view and the holder's
 * position to the item listener, if set.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.tageditor.support.ViewHelper

class ClickListenerBinding(val view: View, val binding: CellViewHolder, val listener: ItemViewHolder.OnItemClickListener?, val menuListener: ItemViewHolder.OnItemLongClickListener?) : View.OnClickListener {
    override fun onClick(view: View) {
        ViewHelper.animateClick(this.view)
        // The clicked view must be an AppCompatImageView or this cast throws.
        val imageView = view as AppCompatImageView
        listener?.onItemClick(imageView, binding.position)
    }
}
