/*
 * Binds one path segment cell: a segment flagged isBiggerPadding shows only the home icon, while
 * any other segment shows its name as text. The icon and pixel paddings are loaded lazily on the
 * first bindListeners call and cached in fields that bindModel reads, so they stay null or zero
 * until then. A click hides the keyboard first, then reports the holder's position to the click
 * listener.
 */
package app.core

import android.graphics.drawable.Drawable
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import app.core.ItemViewHolder.OnItemClickListener
import app.core.ItemViewHolder.OnItemLongClickListener

import com.evrizo.chuprin.tageditor.R

class FilePathSegmentItem : BaseCellDelegate<FilePathSegmentCell>() {

    var icon: Drawable? = null
    var drawablePadding: Int = 0
    var selectedPadding: Int = 0
    var unselectedPadding: Int = 0

    override fun layoutId(): Int {
        return R.layout.cell_file_path_segment
    }

    override fun bindListeners(holder: CellViewHolder, clickListener: OnItemClickListener?, longClickListener: OnItemLongClickListener?) {
        // A null icon marks the first call, so the drawable lookup and the dp-to-pixel conversions
        // run only once per delegate instance.
        if (icon == null) {
            val context = holder.itemView.context
            icon = AndroidUtils.loadDrawable(context, R.drawable.ic_home)

            drawablePadding = AndroidUtils.dpToPx(context, 8)
            selectedPadding = AndroidUtils.dpToPx(context, 24)
            unselectedPadding = AndroidUtils.dpToPx(context, 12)
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                // The keyboard is hidden before the listener learns which position was clicked.
                UiUtils.hideKeyboard(holder.itemView)
                clickListener?.onItemClick(v, holder.position())
            }
        })
    }

    override fun bindModel(holder: CellViewHolder, cell: FilePathSegmentCell) {
        holder.containerView.findViewById<AppCompatTextView>(R.id.textView).setText(if (cell.isBiggerPadding) null else cell.name) // Show only home image
        UiUtils.setCompoundDrawable(holder.containerView.findViewById<AppCompatTextView>(R.id.textView), if (cell.isBiggerPadding) icon else null)
        holder.containerView.findViewById<AppCompatTextView>(R.id.textView).setCompoundDrawablePadding(if (cell.isBiggerPadding) 0 else drawablePadding)
        // Horizontal padding follows useBiggerPadding, which is a separate flag from
        // isBiggerPadding; top and bottom padding keep whatever values the view already has.
        val padding = if (cell.useBiggerPadding) selectedPadding else unselectedPadding
        holder.containerView.findViewById<AppCompatTextView>(R.id.textView).setPadding(padding, holder.containerView.findViewById<AppCompatTextView>(R.id.textView).paddingTop, padding,
                holder.containerView.findViewById<AppCompatTextView>(R.id.textView).paddingBottom)
    }
}
