package com.evrizo.chuprin.tageditor.app.home.lists.artists.view

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.core.BaseCellDelegate
import app.core.CellViewHolder
import app.core.HomeArtistCell
import app.core.ItemViewHolder
import com.evrizo.chuprin.tageditor.R

/**
 * Draws an artist of the artists list: image, name and caption. A click reports the image view,
 * which carries the artist's transition name.
 */
class ArtistRenderer(override val viewType: Int) : BaseCellDelegate<HomeArtistCell>() {

    override fun layoutId(): Int = R.layout.cell_artist

    override fun bindListeners(
        holder: CellViewHolder,
        clickListener: ItemViewHolder.OnItemClickListener?,
        longClickListener: ItemViewHolder.OnItemLongClickListener?
    ) {
        holder.itemView.setOnClickListener {
            clickListener?.onItemClick(holder.containerView.findViewById(R.id.imageView), holder.position())
        }
    }

    override fun unbindItem(holder: CellViewHolder, model: HomeArtistCell) {
        holder.containerView.findViewById<AppCompatImageView>(R.id.imageView).apply {
            transitionName = model.transitionName
            setImageResource(R.drawable.ic_artist_placeholder)
        }
        holder.containerView.findViewById<AppCompatTextView>(R.id.primaryTextView).text = model.artistName
        holder.containerView.findViewById<AppCompatTextView>(R.id.secondaryTextView).text = model.caption
    }
}
