/*
 * Binds folder rows in a list. bind sets the click handlers, the fixed folder icon, the type label
 * and a three-line limit on the name. bindModel and applyActivated both fill in the name and
 * formatted date, and applyActivated also sets the row's activated state, so a selection change
 * refreshes the texts along with the highlight.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.evrizo.chuprin.tageditor.R
import app.core.ItemViewHolder.OnItemClickListener
import app.core.ItemViewHolder.OnItemLongClickListener

class FolderCellBinder : ActivatableCellDelegate<MediaFolderCell>() {

    override fun layoutId(): Int = R.layout.cell_folder

    override fun bindModel(holder: CellViewHolder, item: MediaFolderCell) {
        bindTexts(holder, item)
    }

    override fun bind(
        holder: CellViewHolder,
        listener: OnItemClickListener?,
        longListener: OnItemLongClickListener?
    ) {
        bindClickListener(holder, listener)
        // The long-click handler gets both listeners, not only the long one.
        holder.itemView.setOnLongClickListener(ItemLongClickListener(holder, listener, longListener))
        holder.containerView.apply {
            findViewById<AppCompatImageView>(R.id.imageView).setImageResource(R.drawable.ic_folder)
            findViewById<AppCompatTextView>(R.id.secondaryTextView).setText(R.string.folders_list_cell_type_folder)
            // The name may wrap to three lines before it is cut.
            findViewById<AppCompatTextView>(R.id.primaryTextView).maxLines = 3
        }
    }

    override fun applyActivated(holder: CellViewHolder, item: MediaFolderCell?, activated: Boolean) {
        // Narrows the nullable parameter; a null item fails this cast.
        item as MediaFolderCell
        holder.itemView.isActivated = activated
        bindTexts(holder, item)
    }

    /**
     * Shared by bindModel and applyActivated so both write the same two text fields.
     */
    private fun bindTexts(holder: CellViewHolder, item: MediaFolderCell) {
        holder.containerView.run {
            findViewById<AppCompatTextView>(R.id.primaryTextView).text = item.name
            findViewById<AppCompatTextView>(R.id.tertiaryTextView).text = item.formattedDate
        }
    }
}
