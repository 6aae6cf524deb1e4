package app.core

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.evrizo.chuprin.tageditor.R

class TrackCellDelegate : ActivatableCellDelegate() {

	val textFormatter = StringFormatter()

	override fun getLayoutId(): Int = R.layout.cell_track

	override fun unbindItem(holder: CellViewHolder, item: Any) {
		bindCell(holder, item as TrackCell)
	}

	override fun bindWithPayloads(holder: CellViewHolder, item: DurationProvider, selected: Boolean, payloads: List<Any>) {
		val cell = item as TrackCell
		super.bindWithPayloads(holder, cell, selected, payloads)
		// A full rebind happens only when a PayloadMarker payload is present; otherwise only the
		// superclass handles the payloads.
		if (payloads.any { it is PayloadMarker }) {
			bindCell(holder, cell)
		}
	}

	override fun applyActivated(holder: CellViewHolder, item: DurationProvider, selected: Boolean) {
		val cell = item as TrackCell
		// Selection is shown as the view's activated state, and all fields are rebound after it.
		holder.itemView.isActivated = selected
		bindCell(holder, cell)
	}

	override fun bindClickListener(holder: CellViewHolder, listener: BaseCellViewHolder.OnItemClickListener?) {
		val itemView = holder.itemView
		// With a null listener the click does nothing.
		itemView.setOnClickListener {
			// The image view, whose transitionName bindCell sets, is passed along with the clicked
			// item.
			listener?.onItemClick(holder.containerView.findViewById<AppCompatImageView>(R.id.imageView), holder.item)
		}
	}

	fun bindCell(holder: CellViewHolder, cell: TrackCell) {
		holder.containerView.findViewById<AppCompatTextView>(R.id.primaryTextView).text = cell.title
		holder.containerView.findViewById<AppCompatTextView>(R.id.tertiaryTextView).text = cell.album
		holder.containerView.findViewById<AppCompatTextView>(R.id.secondaryTextView).text = cell.artist

		// Each bind sets the cell's own transition name on the image view.
		holder.containerView.findViewById<AppCompatImageView>(R.id.imageView).transitionName = cell.transitionName

		// The error drawable is passed along with the cover art for the thumbnail load.
		ImageLoader.loadThumbnail(holder.containerView.findViewById<AppCompatImageView>(R.id.imageView), cell.coverArt,
				R.drawable.ic_list_cell_track_cell_error_bubble)

		textFormatter.format(holder.containerView.findViewById<AppCompatTextView>(R.id.additionalTextView),
				cell.additionalInfo)
	}
}
