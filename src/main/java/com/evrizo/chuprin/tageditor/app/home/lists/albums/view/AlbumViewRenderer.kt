package com.evrizo.chuprin.tageditor.app.home.lists.albums.view

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.core.BaseCellDelegate
import app.core.CellViewHolder
import app.core.HomeAlbumCell
import app.core.ItemViewHolder
import com.evrizo.chuprin.tageditor.R

/**
 * Draws an album of the albums grid: cover, album name and artist. A click reports the cover view,
 * which carries the album's transition name.
 */
class AlbumViewRenderer : BaseCellDelegate<HomeAlbumCell>() {

    override fun layoutId(): Int = R.layout.cell_album

    override fun bindListeners(
        holder: CellViewHolder,
        clickListener: ItemViewHolder.OnItemClickListener?,
        longClickListener: ItemViewHolder.OnItemLongClickListener?
    ) {
        holder.itemView.setOnClickListener {
            clickListener?.onItemClick(holder.containerView.findViewById(R.id.imageView), holder.position())
        }
    }

    override fun unbindItem(holder: CellViewHolder, model: HomeAlbumCell) {
        holder.containerView.findViewById<AppCompatImageView>(R.id.imageView).apply {
            transitionName = model.transitionName
            setImageResource(R.drawable.ic_album_placeholder)
        }
        holder.containerView.findViewById<AppCompatTextView>(R.id.primaryTextView).text = model.albumName
        holder.containerView.findViewById<AppCompatTextView>(R.id.secondaryTextView).text = model.artistName
    }
}
