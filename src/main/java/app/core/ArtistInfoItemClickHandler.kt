/*
 * Routes item clicks to the artist info view model, doing nothing in selection mode. Album items
 * send an ItemAction, track cells a SelectAction, and any other item type is ignored.
 */
package app.core

import android.view.View
import com.evrizo.chuprin.tageditor.app.artist.info.view.ArtistInfoFragment

class ArtistInfoItemClickHandler(
        val controller: AlbumListAdapter,
        val fragment: ArtistInfoFragment) : ActionFunction {

    override operator fun invoke(item: Item, view: View, position: Int) {

        if (controller.isSelectionMode) return

        when (item) {

            is AlbumItem -> fragment.viewModel().events(UiAction2.ItemAction(item))

            is TrackCell -> fragment.viewModel().events(UiAction2.SelectAction(item))
        }
    }
}
