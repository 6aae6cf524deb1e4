/*
 * Binds a search-result track cell in the cell_search_result_track layout: it runs the base text
 * binding, then sets the cover view's transition name and the additional text. The cover art is
 * loaded with an error drawable fallback.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.evrizo.chuprin.tageditor.R

internal class SearchResultTrackDelegate : TagItemBinder() {

    val textBinder = NavControllerFinder()

    override val layoutId: Int = R.layout.cell_search_result_track

    override fun bindTextViews(holder: CellViewHolder, item: MediaItem) {
        // Both overrides cast unconditionally, so any other MediaItem subtype throws
        // ClassCastException.
        item as MediaItem.TrackItem
        super.bindTextViews(holder, item)

        holder.itemView.findViewById<AppCompatImageView>(R.id.imageView).transitionName = item.transitionName
        textBinder.bindText(holder.itemView.findViewById<AppCompatTextView>(R.id.additionalTextView), item.additionalText)
    }

    override fun bindImage(holder: CellViewHolder, item: MediaItem) {
        item as MediaItem.TrackItem
        ImageLoader.loadWithError(
            imageView = holder.itemView.findViewById(R.id.imageView),
            image = item.coverArt,
            errorRes = R.drawable.ic_list_cell_track_cell_error_bubble
        )
    }
}
