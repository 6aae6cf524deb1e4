/*
 * Binds track cells in a list, filling the title, album, artist and extra info text views, setting
 * the image's transition name and a fixed drawable, and marking the row activated when selected.
 * Full binds and activation updates both go through bindCell, so a selection change refreshes all
 * the text as well as the activated flag, and a row click reports the image view with the row
 * position.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.evrizo.chuprin.tageditor.R

class TrackCellDelegate : ActivatableCellDelegate<TrackCell>() {

	override fun layoutId(): Int = R.layout.cell_track

	override fun bindModel(holder: CellViewHolder, item: TrackCell) {
		bindCell(holder, item)
	}

	override fun bindWithPayloads(holder: CellViewHolder, item: TrackCell, selected: Boolean, payloads: List<Any>) {
		super.bindWithPayloads(holder, item, selected, payloads)
	}

	override fun applyActivated(holder: CellViewHolder, item: TrackCell?, selected: Boolean) {
		// A null item leaves the row untouched, its activated state included.
		val cell = item ?: return
		holder.itemView.isActivated = selected
		bindCell(holder, cell)
	}

	override fun bindClickListener(holder: CellViewHolder, listener: ItemViewHolder.OnItemClickListener?) {
		val itemView = holder.itemView
		itemView.setOnClickListener {
			// The click passes the image view, whose transition name bindCell sets, and reads the
			// position at click time rather than at bind time.
			listener?.onItemClick(holder.containerView.findViewById<AppCompatImageView>(R.id.imageView), holder.position())
		}
	}

	fun bindCell(holder: CellViewHolder, cell: TrackCell) {
		holder.containerView.findViewById<AppCompatTextView>(R.id.primaryTextView).text = cell.title
		holder.containerView.findViewById<AppCompatTextView>(R.id.tertiaryTextView).text = cell.album
		holder.containerView.findViewById<AppCompatTextView>(R.id.secondaryTextView).text = cell.artist

		holder.containerView.findViewById<AppCompatImageView>(R.id.imageView).transitionName = cell.transitionName

		// The error drawable stands in for the cover art until a thumbnail loader is in the build.
		holder.containerView.findViewById<AppCompatImageView>(R.id.imageView)
				.setImageResource(R.drawable.ic_list_cell_track_cell_error_bubble)

		holder.containerView.findViewById<AppCompatTextView>(R.id.additionalTextView).text = cell.additionalInfo
	}
}
