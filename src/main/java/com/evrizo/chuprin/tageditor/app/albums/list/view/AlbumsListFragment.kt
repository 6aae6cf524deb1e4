/*
 * Shows albums as a grid list by filling in the settings of BaseGridListFragment: a title string,
 * an AlbumsListViewModel, the HOME_ALBUMS sorting section and the ALBUMS_LIST batch operation
 * source. AlbumViewRenderer draws the album cells. A tap on an AlbumCell opens the album info
 * screen through the parent navigation controller.
 */
package com.evrizo.chuprin.tageditor.app.albums.list.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.albums.info.view.AlbumInfoFragment
import com.evrizo.chuprin.tageditor.app.albums.list.model.cells.AlbumCell
import com.evrizo.chuprin.tageditor.app.albums.list.model.viewmodel.AlbumsListViewModel
import com.evrizo.chuprin.tageditor.app.common.model.HomeListData
import com.evrizo.chuprin.tageditor.app.common.model.cells.BaseCell
import com.evrizo.chuprin.tageditor.app.common.view.fragment.BaseGridListFragment
import com.evrizo.chuprin.tageditor.domain.analytics.model.screens.BatchOperationScreenSource
import com.evrizo.chuprin.tageditor.domain.sorting.model.SortingAppSection
import unnamed.AlbumInfoFragmentArg
import unnamed.AlbumInfoScreen
import unnamed.AlbumViewRenderer
import unnamed.ViewModelFactory
import unnamed.navigateSafely

class AlbumsListFragment : BaseGridListFragment<HomeListData, AlbumsListViewModel>() {
    override val toolbarTitleStringRes = R.string.albums

    /**
     * The view model is built on first access without locking. ViewModelProvider hands back the
     * instance already stored for this fragment if there is one, so the factory lambda runs only
     * when none exists yet.
     */
    override val viewModel: AlbumsListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory { appComponent.albumsListViewModel() })
            .get(AlbumsListViewModel::class.java)
    }

    override val sortingAppSection: SortingAppSection
        get() = SortingAppSection.HOME_ALBUMS

    override val batchOperationScreenSource: BatchOperationScreenSource
        get() = BatchOperationScreenSource.ALBUMS_LIST

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The two extra click arguments are ignored, so every tap is routed through
        // handleCellClick.
        listAdapter.onCellClickListener = { cell: BaseCell, _, _ ->
            handleCellClick(cell)
        }
    }

    override fun registerRenderers() {
        listAdapter.registerRenderer(AlbumViewRenderer())
    }

    override fun handleCellClick(cell: BaseCell) {
        // Taps on cells of any other type are ignored.
        if (cell is AlbumCell) {
            navigateToAlbum(cell)
        }
    }

    private fun navigateToAlbum(cell: AlbumCell) {
        val arg = AlbumInfoFragmentArg(
            cell.selfId,
            AlbumInfoScreen.AlbumScreenType.ALBUMS_LIST
        )
        // The bundle key is AlbumInfoFragment's qualified class name plus "_FRAGMENT_ARG_KEY", so
        // the receiving screen must look up the argument under that exact key.
        parentNavController.navigateSafely(
            R.id.action_home_to_album_info,
            bundleOf(AlbumInfoFragment::class.java.name + "_FRAGMENT_ARG_KEY" to arg)
        )
    }
}
