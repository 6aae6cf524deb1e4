package com.evrizo.chuprin.tageditor.app.home.lists.artists.view

import app.core.CellViewHolder
import app.core.HomeArtistCell
import app.tageditor.support.ImageCellRenderer
import com.evrizo.chuprin.tageditor.R

/**
 * Draws an artist of the artists list: image, name and caption. A click reports the image view,
 * which carries the artist's transition name.
 */
class ArtistRenderer(override val viewType: Int) : ImageCellRenderer<HomeArtistCell>() {

    override fun layoutId(): Int = R.layout.cell_artist

    override fun bindModel(holder: CellViewHolder, model: HomeArtistCell) =
        bind(holder, model.transitionName, R.drawable.ic_artist_placeholder, model.artistName, model.caption)
}
