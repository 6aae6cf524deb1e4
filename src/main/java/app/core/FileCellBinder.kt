/*
 * Binds a file row in a list. It sets the cell layout, wires the click and long-click listeners
 * once per view holder, and fills the row's texts and cover image from a FileItem on each data
 * bind. The click listener reads the holder's adapter position when the click happens, not when
 * the listener is set, so a rebound row reports its current position.
 */
package app.core

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.evrizo.chuprin.tageditor.R

public class FileCellBinder : ActivatableCellDelegate() {

	override fun layoutId(): Int = R.layout.cell_file

	override fun bind(viewHolder: CellViewHolder, listener: ItemViewHolder.OnItemClickListener?, listener2: ItemViewHolder.OnItemLongClickListener?) {
		bindClickListener(viewHolder, listener)
		viewHolder.itemView.setOnLongClickListener(ItemLongClickListener(viewHolder, this, listener, listener2))
		// The title may wrap onto up to three lines.
		viewHolder.containerView.findViewById<AppCompatTextView>(R.id.primaryTextView).maxLines = 3
	}

	override fun bindData(holder: CellViewHolder, item: TransitionSource, isActive: Boolean) {
		// Any item that is not a FileItem fails here with a ClassCastException.
		item as FileItem
		holder.itemView.isActivated = isActive
		holder.containerView.findViewById<AppCompatTextView>(R.id.primaryTextView).text = item.title
		holder.containerView.findViewById<AppCompatTextView>(R.id.tertiaryTextView).text = item.subtitle
		holder.containerView.findViewById<AppCompatTextView>(R.id.secondaryTextView).text = item.durationText
		holder.containerView.findViewById<AppCompatImageView>(R.id.imageView).transitionName = item.transitionName
		ImageLoader.TrackImageLoader.loadTrackCell(holder.containerView.findViewById<AppCompatImageView>(R.id.imageView), item.coverArt)
	}

	override fun bindClickListener(holder: CellViewHolder, listener: ItemViewHolder.OnItemClickListener?) {
		val itemView = holder.itemView
		itemView.setOnClickListener(FileClickListener(view = itemView, holder = holder, listener = listener))
	}

	class FileClickListener(private val view: View, private val holder: CellViewHolder, private val listener: ItemViewHolder.OnItemClickListener?) : View.OnClickListener {
		override fun onClick(v: View) {
			view.blockClicks()
			// The cover image view is passed, not the whole row, so the listener gets the image
			// together with the position.
			listener?.onItemClick(holder.containerView.findViewById<AppCompatImageView>(R.id.imageView), holder.adapterPosition)
		}
	}
}
