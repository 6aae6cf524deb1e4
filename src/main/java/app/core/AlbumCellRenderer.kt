/*
 * Binds album search results into their cell: the parent binder fills the text, then the cover
 * image view gets a transition name and a loaded cover.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import com.evrizo.chuprin.tageditor.R

class AlbumCellRenderer : TagItemBinder() {

    override fun layoutResId() = R.layout.cell_search_result_album

    override fun bindTextViews(holder: CellViewHolder, item: MediaItem) {
        val albumItem = item as MediaItem.AlbumItem
        super.bindTextViews(holder, albumItem)
        // This runs after the parent's text binding so that shared-element transitions can match
        // the cover view by its name.
        holder.containerView.findViewById<AppCompatImageView>(R.id.imageView).transitionName = albumItem.transitionName
    }

    override fun bindImage(holder: CellViewHolder, item: MediaItem) {
        val albumItem = item as MediaItem.AlbumItem

        // If the cover fails to load, the error bubble drawable is shown instead.
        CoverLoader.loadCover(
            imageView = holder.containerView.findViewById<AppCompatImageView>(R.id.imageView),
            coverArt = albumItem.coverArt,
            errorImageResId = R.drawable.ic_list_album_cell_error_bubble
        )
    }

}
