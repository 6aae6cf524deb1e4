package com.evrizo.chuprin.tageditor.app.home.lists.albums.view

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.core.ActivatableCellDelegate
import app.core.CellViewHolder
import app.core.HomeAlbumCell
import app.core.ItemViewHolder
import com.evrizo.chuprin.tageditor.R

/**
 * Draws an album of the albums grid: cover, album name and artist, activated while selected. A click
 * reports the cover view, which carries the album's transition name; a long click selects.
 */
class AlbumViewRenderer : ActivatableCellDelegate<HomeAlbumCell>() {

    override fun layoutId(): Int = R.layout.cell_album

    override fun applyActivated(holder: CellViewHolder, item: HomeAlbumCell?, isActivated: Boolean) {
        holder.itemView.isActivated = isActivated
        item?.let { unbindItem(holder, it) }
    }

    override fun bindClickListener(holder: CellViewHolder, clickListener: ItemViewHolder.OnItemClickListener?) {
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
