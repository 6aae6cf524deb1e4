/*
 * Shows artists in the shared grid list screen and opens an artist's info screen when an artist
 * cell is tapped. The base fragment supplies the list adapter and navigation controller. This
 * subclass supplies the title, batch and sorting sections, registers the artist renderer and wires
 * cell clicks to navigation. The view model is built on first access by ViewModelLazyInitializer,
 * scoped to this fragment.
 */
package com.evrizo.chuprin.tageditor.app.artists.list.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.artists.info.view.ArtistInfoFragment
import com.evrizo.chuprin.tageditor.app.common.view.fragment.BaseGridListFragment
import unnamed.ArtistsListViewModel
import unnamed.HomeListData
import unnamed.BaseCell
import unnamed.ArtistCell
import unnamed.BatchOperationScreenSource
import unnamed.SortingAppSection
import unnamed.ArtistInfoArgs
import unnamed.ArtistInfoSource
import unnamed.ArtistCellRenderer
import unnamed.navigateSafely

class ArtistsListFragment : BaseGridListFragment<HomeListData, ArtistsListViewModel>() {

    override val toolbarTitleStringRes: Int
        get() = R.string.artists
    override val batchOperationScreenSource: BatchOperationScreenSource
        get() = BatchOperationScreenSource.ARTISTS_LIST
    override val sortingAppSection: SortingAppSection
        get() = SortingAppSection.HOME_ARTISTS

    /**
     * NONE skips synchronization, so the first access must not race across threads.
     */
    override val viewModel: ArtistsListViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set after super.onViewCreated so the base setup runs first; the position and other click
        // arguments are ignored.
        listAdapter.onCellClick = { cell, _, _ -> handleCellClick(cell) }
    }

    override fun handleCellClick(cell: BaseCell) {
        // Any cell that is not an ArtistCell falls through and the click does nothing.
        when (cell) {
            is ArtistCell -> navigateToArtist(cell)
        }
    }

    private fun navigateToArtist(cell: ArtistCell) {
        val action = ArtistInfoArgs(
            artistId = cell.artistId,
            source = ArtistInfoSource.Origin.ARTISTS_LIST
        )
        // The argument key is the info fragment's class name plus "_FRAGMENT_ARG_KEY", so the
        // receiving screen must read the same key.
        navController.navigateSafely(
            R.id.action_home_to_artist_info,
            bundleOf(ArtistInfoFragment::class.java.name + "_FRAGMENT_ARG_KEY" to action)
        )
    }

    override fun registerRenderers() {
        listAdapter.rendererHolder.register(ArtistCellRenderer())
    }
}
