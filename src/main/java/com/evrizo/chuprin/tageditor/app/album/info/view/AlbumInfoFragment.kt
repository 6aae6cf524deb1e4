/*
 * The screen connects one AlbumTracksAdapter to the list, a SelectionModeController and a
 * BatchOperationNavigator. It fills the adapter from the view model's groups, mapped by
 * GroupedItemsMapper. All row taps pass through a single listener: while tracks are being selected
 * a track toggles, and otherwise the item goes to AlbumInfoHandler. The private open method is
 * reached through dispatchEvent. It navigates with arguments stored under the target fragment's
 * class name plus "_FRAGMENT_ARG_KEY". The adapter's selection is saved and restored with the
 * instance state, while the selection controller exists only between onViewCreated and
 * onDestroyView.
 */
package com.evrizo.chuprin.tageditor.app.album.info.view

import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.core.AlbumInfoActionClick
import app.core.AlbumInfoHandler
import app.core.AlbumSelectionClickListener
import app.core.AlbumInfoViewModel
import app.core.AlbumTracksClickListener
import app.core.ArtistScreenEvent
import app.core.Artwork
import app.core.BatchOperationNavigator
import app.core.FeatureType
import app.core.GroupedItemsMapper
import app.core.Item
import app.core.ListType
import app.core.ParcelableItem
import app.core.ScreenViewEvent
import app.core.TrackData
import app.tageditor.support.ArtistInfoArgs
import app.tageditor.support.AlbumInfoParams
import app.tageditor.support.AppComponent
import app.tageditor.support.BaseStoreFragment
import app.tageditor.support.CabContainer
import app.tageditor.support.CoverArtBinder
import app.tageditor.support.CoverArtHelper
import app.tageditor.support.FragmentUtils
import app.tageditor.support.NavigationUtils
import app.tageditor.support.RecyclerSelectionTracker
import app.tageditor.support.SelectionModeController
import app.tageditor.support.SelectionSnackbar
import app.tageditor.support.SimpleCoverArtRequestListener
import app.tageditor.support.ViewModelFactory
import app.tageditor.support.ViewUtils
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.artist.info.view.ArtistInfoFragment
import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * Album info screen: the album's cover art, title and artist, then its tracks. The edit button
 * starts the selection of tracks (as does a long tap on a track) with the floating batch bar, whose
 * operations run on the selected tracks or, with none selected, on the whole album
 * ([AlbumInfoActionClick]); a tap on a track opens it for editing, on the artist the artist's
 * screen ([AlbumInfoHandler]). The sort button opens the sort sheet of the album's tracks. Its
 * arguments are the [AlbumInfoParams] under the class name plus "_FRAGMENT_ARG_KEY".
 */
class AlbumInfoFragment : BaseStoreFragment<Any, AlbumInfoViewModel>(R.layout.fragment_album_info) {

    /**
     * The adapter is created with the fragment, not with its view, so its selection outlives a
     * view being destroyed and rebuilt.
     */
    private val adapter = AlbumTracksAdapter()
    private val coverArtHelper = CoverArtHelper()
    /**
     * This is null before onViewCreated and after onDestroyView, which is why every use goes
     * through ?.
     */
    var selectionModeController: SelectionModeController? = null
        private set

    /** Runs the batch operations of the selection mode's bar. */
    val presenter by lazy(LazyThreadSafetyMode.NONE) { BatchOperationNavigator(this, adapter, Artwork()) }

    /** Tells [AlbumInfoHandler] whether tracks are being selected. */
    val selectionTracker: AlbumTracksAdapter
        get() = adapter

    /**
     * albumArgs() is read inside the factory, so the arguments must be set before first access.
     * The factory runs only when no AlbumInfoViewModel is stored for this fragment, so the albumId
     * from that first creation stays.
     */
    override val viewModel: AlbumInfoViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory {
            val component = AppComponent.Holder.instance!!
            AlbumInfoViewModel(albumArgs().albumId, component.albumRepository(), component.sortingPreferences(ListType.ALBUM_TRACKS))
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
        // The selection is restored here, before any view exists, so the listeners set up in
        // onViewCreated see the restored selection.
        adapter.restoreState(savedInstanceState)
        FragmentUtils.setupTransitions(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        adapter.saveState(outState)
    }

    override fun setupWindow() {
        // Style 0 is the one that makes the status bar transparent for the cover art.
        ViewUtils.applyWindowStyle(this, 0)
    }

    /**
     * Back first clears a selection, then ends the selection mode.
     */
    override fun onBackPressed(): Boolean = when {
        // Steps are checked in order. With tracks selected, the first press only clears them and
        // keeps the mode open. The next press finishes the mode. A press after that returns false
        // and is not consumed here.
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
        // This is set to null after super. From then on the adapter's selectionListener reads null
        // and does nothing.
        selectionModeController = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view takes the transition name from the arguments, so the shared element matches the
        // one the previous screen named.
        view.transitionName = albumArgs().transitionName

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        ViewUtils.setupRecyclerView(recyclerView)
        recyclerView.adapter = adapter
        // Both the snackbar's lambda and SelectAllCallback end in adapter.selectAll, so the two
        // paths select the same rows.
        selectionModeController = SelectionModeController(
            fragment = this,
            appbar = CabContainer(true, view.findViewById<FrameLayout>(R.id.albumCabContainer)),
            adapter = adapter,
            snackBarContainer = SelectionSnackbar(R.id.coordinatorLayout, 16, RecyclerSelectionTracker(recyclerView)) { adapter.selectAll() },
            actionModeCallback = SelectAllCallback()
        )
        // The property is read when the listener fires, not when it is set, so a selection change
        // after onDestroyView calls nothing.
        adapter.selectionListener = { selectionModeController?.onSelectionChanged() }
        selectionModeController?.onBatchOperation = AlbumInfoActionClick(this)
        // The first read of presenter creates the BatchOperationNavigator here, tied to the same
        // adapter.
        presenter.onViewCreated(view, savedInstanceState)
        // The selection mode is started before the track is toggled, so the long-tapped track
        // becomes the first selection.
        adapter.longClickListener = { track ->
            selectionModeController?.start(getString(R.string.album_info_selection_mode_title), FeatureType.defaultTabs)
            adapter.toggle(track)
        }
        val itemClickHandler = AlbumInfoHandler(this)
        // A tap toggles only when the item is a TrackData and selection is enabled. Other rows,
        // such as the artist line, go to the handler even during selection.
        adapter.clickListeners.listener = { item, itemView, position ->
            if (item is TrackData && adapter.selectionEnabled) adapter.toggle(item) else itemClickHandler(item as Item, itemView, position)
        }

        view.findViewById<AppCompatImageView>(R.id.backImageView).setOnClickListener {
            // Double clicks are blocked on the button before navigating back.
            CoverArtHelper.preventDoubleClick(it)
            navigateBack()
        }
        view.findViewById<AppCompatImageView>(R.id.sortImageView).apply {
            setOnClickListener(AlbumTracksClickListener(this, this@AlbumInfoFragment))
        }
        view.findViewById<ExtendedFloatingActionButton>(R.id.editFab).apply {
            setOnClickListener(AlbumSelectionClickListener(this, this@AlbumInfoFragment))
        }
        val coverArtImageView = view.findViewById<AppCompatImageView>(R.id.coverArtImageView)
        // Returning true consumes the long press, so no click follows it.
        coverArtImageView.setOnLongClickListener {
            coverArtHelper.openFullScreen(coverArtImageView, viewModel)
            true
        }
        view.findViewById<AppCompatImageView>(R.id.openFullScreenCoverArtImageView).setOnClickListener {
            coverArtHelper.openFullScreen(coverArtImageView, viewModel)
        }

        // Each emission replaces the whole list, and the differ works out the row changes against
        // the previous one.
        observeState(viewModel.groups) { groups ->
            adapter.differ.submitList(GroupedItemsMapper(resources).apply(groups))
        }
        observeState(viewModel.album) { album ->
            val openFullScreen = view.findViewById<AppCompatImageView>(R.id.openFullScreenCoverArtImageView)
            // The first callback of the listener shows the full-screen button and the second hides
            // it, so the button is visible only per the cover request's outcome.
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
                // When the album no longer exists, the screen closes itself.
                AlbumInfoViewModel.Event.AlbumNotFound -> navigateBack()
                is AlbumInfoViewModel.Event.CoverArtAction -> coverArtHelper.handleCoverArtAction(this, event.action)
                else -> Unit
            }
        }
    }

    /**
     * Opens the tapped track for editing, or the album artist's screen.
     */
    private fun open(event: AlbumInfoViewModel.Event) {
        // This preparation runs before either navigation, which is why it sits outside the when.
        FragmentUtils.prepareForNavigation(this)
        when (event) {
            is AlbumInfoViewModel.Event.Track -> {
                // For example, a trackId of 42 gives the track transition string followed by "42".
                val transitionName = getString(R.string.transition_name_track) + event.track.trackId
                val args = ParcelableItem(event.track.absolutePath, ScreenViewEvent.ScreenSource.ALBUM_TRACKS, transitionName)
                // The key is built the same way the target screen reads its own arguments: its
                // class name plus "_FRAGMENT_ARG_KEY".
                NavigationUtils.navigate(findNavController(), R.id.action_global_to_track_editing,
                    bundleOf(TrackEditingFragment::class.java.name + "_FRAGMENT_ARG_KEY" to args), null)
            }
            is AlbumInfoViewModel.Event.Artist -> {
                val args = ArtistInfoArgs(event.artist.artistId, ArtistScreenEvent.Source.ALBUM_INFO, event.artist.transitionName)
                NavigationUtils.navigate(findNavController(), R.id.action_album_info_to_artist_info,
                    bundleOf(ArtistInfoFragment::class.java.name + "_FRAGMENT_ARG_KEY" to args), null)
            }
            else -> Unit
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

        /**
         * Returning false tells the framework that the menu was not changed.
         */
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            // Only the single item added in onCreateActionMode is handled; any other id returns
            // false.
            if (item.itemId != MENU_SELECT_ALL) return false
            adapter.selectAll()
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {}
    }

    companion object {
        /**
         * This one id is shared by onCreateActionMode and onActionItemClicked.
         */
        private const val MENU_SELECT_ALL = 1

        /** Carries out an [AlbumInfoViewModel.Event] raised by the screen's click handlers. */
        @JvmStatic
        fun dispatchEvent(fragment: AlbumInfoFragment, event: AlbumInfoViewModel.Event) {
            // open is private, so this is the only way in from outside the class.
            fragment.open(event)
        }
    }
}
