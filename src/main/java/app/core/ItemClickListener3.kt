/*
 * Debounces the stored view, then reports the clicked image view with the holder's position to the
 * optional item listener.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class ItemClickListener3(
    val view: View,
    val holder: CellViewHolder,
    val listener: ItemViewHolder.OnItemClickListener?
) : View.OnClickListener {
    override fun onClick(view: View) {
        UiUtils.debounce(this.view)
        // A click on a view that is not an AppCompatImageView throws ClassCastException.
        val imageView = view as AppCompatImageView
        listener?.onItemClick(imageView, holder.position)
    }
}
