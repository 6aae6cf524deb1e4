/*
 * Adapts a row showing an artist's albums as a horizontal carousel. One ArtistAlbumsAdapter is
 * built in the constructor and handed the click and selection callbacks. attachAdapter puts that
 * adapter on the row's RecyclerView. Each bind then only swaps the album list inside that same
 * adapter.
 */
package app.core

import android.view.View
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.AdapterFixRecyclerView

class ArtistAlbumsDelegate(
    imageLoader: ResultSupplier<Boolean>,
    onItemClick: ActionFunction<in Item, in View, in Int, UnitValue>,
    onAlbumSelected: UnaryFunction<in Int, UnitValue>
) : BaseCellDelegate<CellViewHolder>() {

    /**
     * Casts away the in-projection so the callback has a plain type, matching the one passed to
     * the nested adapter.
     */
    val onItemClick = onItemClick as ActionFunction<Item, View, Int, UnitValue>
    val onAlbumSelected = onAlbumSelected as UnaryFunction<Int, UnitValue>
    /**
     * A single adapter instance per delegate, so every row view this delegate attaches shows the
     * same album list.
     */
    val albumsAdapter = ArtistAlbumsAdapter(imageLoader).apply {
        albumDelegate.onAlbumSelected = onAlbumSelected
        this.onItemClick = onItemClick
    }

    override fun layoutId(): Int {
        return R.layout.cell_artist_albums_list
    }

    override fun attachAdapter(
        viewHolder: ItemViewHolder,
        clickListener: ItemViewHolder.OnItemClickListener?,
        longClickListener: ItemViewHolder.OnItemLongClickListener?
    ) {
        // A holder that is not a CellViewHolder throws ClassCastException here.
        viewHolder as CellViewHolder
        val rvAlbums = viewHolder.containerView.findViewById<AdapterFixRecyclerView>(R.id.albumsRecyclerView)
        rvAlbums.adapter = albumsAdapter
        AppUtils.setupHorizontalCarousel(rvAlbums)
    }

    override fun bindModel(
        viewHolder: CellViewHolder,
        item: Any
    ) {
        item as ArtistAlbumsItem
        albumsAdapter.setAlbums(item.albums)
    }

    override fun bindWithPayloads(
        viewHolder: CellViewHolder,
        item: Any,
        payloads: List<Any>
    ) {
        item as ArtistAlbumsItem
        // Payloads without PAYLOAD_CHANGED leave the carousel as it is.
        if (payloads.contains(AnnotationTypes.PAYLOAD_CHANGED)) {
            albumsAdapter.setAlbums(item.albums)
        }
    }

    /**
     * Reports whether the shared adapter currently holds no albums.
     */
    fun isEmpty(): Boolean {
        return albumsAdapter.isEmpty()
    }
}
