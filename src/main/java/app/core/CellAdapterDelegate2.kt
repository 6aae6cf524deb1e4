/*
 * Binds grid cells of two kinds chosen by viewType. Type 0 shows an album (year, name, cover); any
 * other value shows an artist card (caption, name, image) in bindItem. The item overloads cast the
 * holder to CellViewHolder and the item to the type for that view type, so a mismatch throws
 * ClassCastException. The listener overloads run bindCommon first and then attach long-click
 * handling. For type 0 they also attach a click listener that reports the adapter position, and
 * images load through Glide into the cell's imageView.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.core.ItemViewHolder.OnItemClickListener
import app.core.ItemViewHolder.OnItemLongClickListener
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.evrizo.chuprin.tageditor.R

class CellAdapterDelegate2 constructor(val viewType: Int) : SearchDelegate() {
    /**
     * Type 1 uses the image-in-grid layout; 0 and every other value fall back to the artist-album
     * layout.
     */
    val layoutRes = when (viewType) {
        1 -> R.layout.cell_image_in_grid
        else -> R.layout.cell_artist_album
    }

    /**
     * Both branches return layoutRes, so the layout depends only on the mapping above.
     */
    override val layoutResource: Int
        get() = when (viewType) {
            0 -> layoutRes
            else -> layoutRes
        }

    override fun bind(holder: CellViewHolder, item: Any) {
        // Only view type 0 binds here; for any other type this overload leaves the holder
        // unchanged.
        when (viewType) {
            0 -> bindArtistAlbum(holder, item as AlbumItem)
        }
    }

    override fun bind(holder: ItemViewHolder, item: Any) {
        // Non-zero types route to the overload above, which binds nothing for them; the holder
        // cast throws if it is not a CellViewHolder.
        when (viewType) {
            0 -> bindArtistAlbum(holder as CellViewHolder, item as AlbumItem)
            else -> bind(holder as CellViewHolder, item)
        }
    }

    override fun bind(holder: CellViewHolder, clickListener: OnItemClickListener?, longClickListener: OnItemLongClickListener?) {
        when (viewType) {
            0 -> {
                bindCommon(holder, clickListener)
                holder.itemView.setOnLongClickListener(HolderLongClickListener(holder, this, clickListener, longClickListener))
                // Set last, so it replaces any click listener already on itemView; other view
                // types get no click listener from this method.
                holder.itemView.setOnClickListener(CellClickListener(holder.itemView, holder, clickListener))
            }
            else -> {
                bindCommon(holder, clickListener)
                holder.itemView.setOnLongClickListener(HolderLongClickListener(holder, this, clickListener, longClickListener))
            }
        }
    }

    override fun bind(holder: ItemViewHolder, clickListener: OnItemClickListener?, longClickListener: OnItemLongClickListener?) {
        when (viewType) {
            0 -> bind(holder as CellViewHolder, clickListener, longClickListener)
            else -> bind(holder as CellViewHolder, clickListener, longClickListener)
        }
    }

    override fun bindItem(holder: CellViewHolder, item: DurationProvider, activated: Boolean) {
        when (viewType) {
            0 -> {
                val artistItem = item as AlbumItem
                delegate.setActivated(holder, activated)
                bindArtistAlbum(holder, artistItem)
            }
            else -> {
                // Non-zero types expect a HomeArtistCell, so passing an AlbumItem here throws
                // ClassCastException.
                val artistItem = item as HomeArtistCell
                delegate.setActivated(holder, activated)
                holder.containerView.findViewById<AppCompatTextView>(R.id.captionTextView).text = artistItem.caption
                holder.containerView.findViewById<AppCompatTextView>(R.id.valueTextView).text = artistItem.artistName
                holder.containerView.findViewById<MaterialCardView>(R.id.cardView).transitionName = artistItem.transitionName
                val imageView = holder.containerView.findViewById<AppCompatImageView>(R.id.imageView)
                Glide.with(imageView)
                        .load(artistItem.artistImage)
                        .trK8OHrvuYcf1KY6_2(ImageLoader.ArtistImageLoader.artistGridError)
                        .into(imageView)
            }
        }
    }

    /**
     * Marks the cell as clicked, then reports the adapter position read at click time rather than
     * at bind time.
     */
    class CellClickListener(private val itemView: View,
                            private val holder: CellViewHolder,
                            private val listener: ItemViewHolder.OnItemClickListener?) : View.OnClickListener {
        override fun onClick(v: View?) {
            UiUtils.markClicked(itemView)
            // The cast throws if the framework passes a null view.
            val view = v as View
            listener?.onItemClick(view, holder.adapterPosition)
        }
    }

    fun bindArtistAlbum(holder: CellViewHolder, item: AlbumItem) {
        holder.containerView.findViewById<AppCompatTextView>(R.id.captionTextView).text = item.year
        holder.containerView.findViewById<AppCompatTextView>(R.id.valueTextView).text = item.albumName
        holder.containerView.findViewById<MaterialCardView>(R.id.cardView).transitionName = item.transitionName
        // Hides the caption when the year is empty, so an album with no year shows only its name.
        UiUtils.setVisible(holder.containerView.findViewById<AppCompatTextView>(R.id.captionTextView), item.year.isNotEmpty())
        val imageView = holder.containerView.findViewById<AppCompatImageView>(R.id.imageView)
        Glide.with(imageView)
                .load(item.coverArt)
                .trK8OHrvuYcf1KY6_2(ImageLoader.ErrorPlaceholders.albumGridError)
                .into(imageView)
    }
}
