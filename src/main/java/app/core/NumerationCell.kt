package app.core

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.evrizo.chuprin.tageditor.R

/**
 * The rows of the track numeration list, by [viewType]: 0 is the sorting row
 * ([TracksNumerationSortingCell], a tap opens its menu), 5 a track with its new number and the
 * number it has now ([TrackNumberChange]; the old one only when it has one).
 */
class NumerationCell(override val viewType: Int) : AdapterDelegate() {

    override fun createViewHolder(group: ViewGroup): ItemViewHolder = CellViewHolder(
        inflate(if (viewType == VIEW_TYPE_SORTING) R.layout.cell_tracks_numeration_sorting else R.layout.cell_track_with_number, group)
    )

    override fun bindModel(holder: ItemViewHolder, model: Any) {
        val view = holder.itemView
        when (model) {
            is TracksNumerationSortingCell -> {
                view.findViewById<TextView>(R.id.subheaderTextView).text = model.subheaderText
                view.findViewById<TextView>(R.id.sortingTextView).text = model.currentSorting
            }
            is TrackNumberChange -> {
                view.findViewById<TextView>(R.id.trackTitleTextView).text = model.title
                view.findViewById<TextView>(R.id.trackNumberTextView).text = model.newTrackNumber
                val old = view.findViewById<TextView>(R.id.oldTrackNumberTextView)
                old.text = model.oldTrackNumber
                old.isVisible = !model.oldTrackNumber.isNullOrEmpty()
            }
        }
    }

    override fun bindListeners(
        holder: ItemViewHolder,
        clickListener: ItemViewHolder.OnItemClickListener?,
        longClickListener: ItemViewHolder.OnItemLongClickListener?
    ) {
        if (viewType == VIEW_TYPE_SORTING) {
            holder.itemView.setOnClickListener { clickListener?.onItemClick(it, holder.bindingAdapterPosition) }
        }
    }

    private companion object {
        const val VIEW_TYPE_SORTING = 0
    }
}
