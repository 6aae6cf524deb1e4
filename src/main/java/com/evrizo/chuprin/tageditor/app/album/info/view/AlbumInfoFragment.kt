package com.evrizo.chuprin.tageditor.app.album.info.view

import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.core.AlbumInfoViewModel
import app.tageditor.support.AlbumInfoParams
import app.tageditor.support.AppComponent
import app.tageditor.support.BaseStoreFragment
import app.tageditor.support.CabContainer
import app.tageditor.support.CoverArtBinder
import app.tageditor.support.CoverArtHelper
import app.tageditor.support.FragmentUtils
import app.tageditor.support.RecyclerSelectionTracker
import app.tageditor.support.SelectionMode
import app.tageditor.support.SelectionModeController
import app.tageditor.support.SelectionSnackbar
import app.tageditor.support.SimpleCoverArtRequestListener
import app.tageditor.support.ViewModelFactory
import app.tageditor.support.ViewUtils
import com.evrizo.chuprin.tageditor.R
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * Album info screen: the album's cover art, title and artist, then its tracks. The edit button
 * starts the selection of tracks. Its arguments
 * are the [AlbumInfoParams] under the class name plus "_FRAGMENT_ARG_KEY".
 */
class AlbumInfoFragment : BaseStoreFragment<Any, AlbumInfoViewModel>(R.layout.fragment_album_info) {

    private val adapter = AlbumTracksAdapter()
    private val coverArtHelper = CoverArtHelper()
    private var selectionModeController: SelectionModeController? = null

    override val viewModel: AlbumInfoViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory {
            AlbumInfoViewModel(albumArgs().albumId, AppComponent.Holder.instance!!.albumRepository())
        }).get(AlbumInfoViewModel::class.java)
    }

    /**
     * Throws IllegalArgumentException when the bundle has no AlbumInfoParams.
     */
    fun albumArgs(): AlbumInfoParams =
        arguments?.getParcelable(javaClass.name + "_FRAGMENT_ARG_KEY")
            ?: throw IllegalArgumentException("${AlbumInfoParams::class.java} not found in bundle")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter.restoreState(savedInstanceState)
        FragmentUtils.setupTransitions(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        adapter.saveState(outState)
    }

    override fun setupWindow() {
        ViewUtils.applyWindowStyle(this, 0)
    }

    /**
     * Back first clears a selection, then ends the selection mode.
     */
    override fun onBackPressed(): Boolean = when {
        adapter.hasSelection() -> {
            adapter.clearSelection()
            true
        }
        selectionModeController?.actionMode != null -> {
            selectionModeController?.finishActionMode()
            true
        }
        else -> false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        selectionModeController = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.transitionName = albumArgs().transitionName

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        ViewUtils.setupRecyclerView(recyclerView)
        recyclerView.adapter = adapter
        selectionModeController = SelectionModeController(
            fragment = this,
            appbar = CabContainer(true, view.findViewById<FrameLayout>(R.id.albumCabContainer)),
            adapter = adapter,
            snackBarContainer = SelectionSnackbar(R.id.coordinatorLayout, 16, RecyclerSelectionTracker(recyclerView)) { adapter.selectAll() },
            actionMode = SelectAllCallback()
        )
        adapter.selectionListener = { selectionModeController?.onSelectionChanged() }

        view.findViewById<AppCompatImageView>(R.id.backImageView).setOnClickListener {
            CoverArtHelper.preventDoubleClick(it)
            navigateBack()
        }
        view.findViewById<ExtendedFloatingActionButton>(R.id.editFab).setOnClickListener {
            CoverArtHelper.preventDoubleClick(it)
            selectionModeController?.startSelectionMode(getString(R.string.album_info_selection_mode_title), SelectionMode.EDIT)
        }
        val coverArtImageView = view.findViewById<AppCompatImageView>(R.id.coverArtImageView)
        coverArtImageView.setOnLongClickListener {
            coverArtHelper.openFullScreen(coverArtImageView, viewModel)
            true
        }
        view.findViewById<AppCompatImageView>(R.id.openFullScreenCoverArtImageView).setOnClickListener {
            coverArtHelper.openFullScreen(coverArtImageView, viewModel)
        }

        observeState(viewModel.album) { album ->
            adapter.album = album
            val openFullScreen = view.findViewById<AppCompatImageView>(R.id.openFullScreenCoverArtImageView)
            CoverArtBinder.Default.bind(
                coverArtImageView,
                view.findViewById(R.id.blurredImageView),
                album,
                false,
                {},
                SimpleCoverArtRequestListener({ CoverArtHelper.setVisible(openFullScreen, true) }, { CoverArtHelper.setVisible(openFullScreen, false) })
            )
        }
        observeState(viewModel.events) { event ->
            when (event) {
                AlbumInfoViewModel.Event.AlbumNotFound -> navigateBack()
                is AlbumInfoViewModel.Event.CoverArtAction -> coverArtHelper.handleCoverArtAction(this, event.action)
            }
        }
    }

    /**
     * The selection mode's menu: select all tracks.
     */
    private inner class SelectAllCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            menu.add(Menu.NONE, MENU_SELECT_ALL, Menu.NONE, R.string.selection_select_all)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            if (item.itemId != MENU_SELECT_ALL) return false
            adapter.selectAll()
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {}
    }

    companion object {
        private const val MENU_SELECT_ALL = 1
    }
}
