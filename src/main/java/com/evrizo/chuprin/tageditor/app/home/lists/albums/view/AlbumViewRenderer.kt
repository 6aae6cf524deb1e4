package com.evrizo.chuprin.tageditor.app.home.lists.albums.view

import app.core.CellViewHolder
import app.core.HomeAlbumCell
import app.tageditor.support.ImageCellRenderer
import com.evrizo.chuprin.tageditor.R

/**
 * Draws an album of the albums grid: cover, album name and artist. A click reports the cover view,
 * which carries the album's transition name.
 */
class AlbumViewRenderer : ImageCellRenderer<HomeAlbumCell>() {

    override fun layoutId(): Int = R.layout.cell_album

    override fun bindModel(holder: CellViewHolder, model: HomeAlbumCell) =
        bind(holder, model.transitionName, R.drawable.ic_album_placeholder, model.albumName, model.artistName)
}
