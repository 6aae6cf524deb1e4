/*
 * Forwards a long press on a cell to an optional OnItemLongClickListener, passing the cell's
 * cover-art image view and the cell's item.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.evrizo.chuprin.tageditor.R

class CoverArtLongClickListener3(fragment: CellViewHolder, callback: OnItemLongClickListener?) : View.OnLongClickListener {
    val fragment: CellViewHolder
    val callback: OnItemLongClickListener?

    init {
        this.fragment = fragment
        this.callback = callback
    }

    override fun onLongClick(view: View?): Boolean {
        // When there is no callback nothing is forwarded. Returning true still marks the long
        // press as consumed.
        if (callback != null) {
            callback.onItemLongClick(
                fragment.itemView.findViewById<AppCompatImageView?>(R.id.coverArtImageView),
                fragment.item
            )
        }

        return true
    }
}
