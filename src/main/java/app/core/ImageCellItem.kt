/*
 * Binds album grid cells, filling in the album name, artist name and card transition name, and
 * loading the cover art through Glide with an error placeholder. Bind, unbind and selection all
 * use one shared routine, and selection sets the activated state first.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.evrizo.chuprin.tageditor.R

class ImageCellItem : SearchDelegate() {

    override val layoutId: Int = R.layout.cell_image_in_grid

    override fun bind(holder: CellViewHolder, item: Any) {
        bindCell(holder, item as HomeAlbumCell)
    }

    override fun unbindItem(holder: ItemViewHolder, item: Any) {
        // Unbinding binds the same album data again and does not clear the views; the holder is
        // cast to CellViewHolder first.
        bindCell(holder as CellViewHolder, item as HomeAlbumCell)
    }

    override fun bindSelected(holder: CellViewHolder, item: TransitionSource, isSelected: Boolean) {
        item as HomeAlbumCell
        delegate.setActivated(holder, isSelected)
        bindCell(holder, item)
    }

    private fun bindCell(holder: CellViewHolder, item: HomeAlbumCell) {

        holder.containerView.findViewById<AppCompatTextView>(R.id.valueTextView).text =
            item.albumName

        holder.containerView.findViewById<AppCompatTextView>(R.id.captionTextView).text =
            item.artistName

        holder.containerView.findViewById<MaterialCardView>(R.id.cardView).transitionName =
            item.transitionName

        val imageView = holder.containerView.findViewById<AppCompatImageView>(R.id.imageView)
        // Glide ties the load to the image view and replaces any earlier request into that view,
        // so a recycled cell does not keep showing a stale cover.
        Glide.with(imageView)
            .load(item.coverArt)
            .apply(ErrorPlaceholders.albumGridError)
            .into(imageView)
    }
}
