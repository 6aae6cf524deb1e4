/*
 * Drives the artist info screen. It reads its ArtistInfoArgs from the arguments, builds the view
 * model from them, asks for the artist on every resume, and renders the view model's items, cover
 * art and edit button visibility. View model events either lead back when the artist is missing,
 * go to the cover art helper, or navigate to track editing or album info. Those navigations pass
 * the chosen track or album under a key built from the target class name. The enter transition is
 * postponed in onViewCreated and started once by onCoverArtLoaded, and onStop clears that flag
 * again. The selection controller exists only between onViewCreated and onDestroyView.
 */
package com.evrizo.chuprin.tageditor.app.artist.info.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.album.info.view.AlbumInfoFragment
import com.evrizo.chuprin.tageditor.app.common.view.widget.AdapterFixRecyclerView
import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment
import app.core.ArtistActionHandler
import app.core.Artwork
import app.core.BatchOperationNavigator
import app.core.FeatureType
import app.tageditor.support.ArtistInfoActionModeCallback
import app.tageditor.support.ArtistInfoAdapter
import app.tageditor.support.ArtistInfoArgs
import app.tageditor.support.ArtistInfoEvent
import app.tageditor.support.ArtistInfoIntent
import app.tageditor.support.ArtistInfoItemClickListener
import app.tageditor.support.ArtistInfoMenuDelegate
import app.tageditor.support.ArtistInfoMultiSelector
import app.tageditor.support.ArtistInfoSelectionListener
import app.tageditor.support.ArtistInfoViewModel
import app.tageditor.support.BaseStoreFragment
import app.tageditor.support.CabContainer
import app.tageditor.support.CoverArtBinder
import app.tageditor.support.CoverArtHelper
import app.tageditor.support.CoverArtRequestListener
import app.tageditor.support.CoverArtTransitionListener
import app.tageditor.support.FragmentUtils
import app.tageditor.support.LoadArtistRequest
import app.tageditor.support.MenuDelegate
import app.tageditor.support.NavigationUtils
import app.tageditor.support.RecyclerSelectionTracker
import app.tageditor.support.ScrollAnimations
import app.tageditor.support.SelectionModeController
import app.tageditor.support.SelectionSnackbar
import app.tageditor.support.SimpleCoverArtRequestListener
import app.tageditor.support.ViewUtils

/**
 * Artist info screen. Its arguments come from the fragment bundle as ArtistInfoArgs, and the view
 * model is built from them. The edit button or a long tap on a track starts the selection mode
 * with the floating batch bar ([ArtistActionHandler]).
 */
class ArtistInfoFragment : BaseStoreFragment<ArtistInfoIntent, ArtistInfoViewModel>(R.layout.fragment_artist_info) {

    companion object {
        /**
         * Passed as the index to ViewUtils.applyWindowStyle in setupWindow.
         */
        const val DEFAULT_INDEX = 0

        /**
         * Shows the full screen button only when there is a cover art
         * and starts the postponed enter transition once.
         */
        @JvmStatic
        fun onCoverArtLoaded(fragment: ArtistInfoFragment, isCoverArtMissing: Boolean) {
            // The safe call on fragment.view skips the button update when a load callback arrives
            // after the view is gone; the transition check below still runs.
            fragment.view?.findViewById<AppCompatImageView>(R.id.openFullScreenCoverArtImageView)
                ?.let { CoverArtHelper.setVisible(it, !isCoverArtMissing) }
            // The coverArt state can emit and load more than once, so the flag makes sure
            // startPostponedEnterTransition is called only on the first result until onStop clears
            // it.
            if (!fragment.transitionDone) {
                fragment.transitionDone = true
                fragment.startPostponedEnterTransition()
            }
        }
    }

    /** True once the postponed enter transition was started or is not needed. */
    private var transitionDone: Boolean = false

    /**
     * Built with the fragment rather than the view, so it survives view recreation; its selection
     * state goes through onSaveInstanceState and onCreate.
     */
    internal val adapter: ArtistInfoAdapter = ArtistInfoAdapter()

    /** Runs the batch operations of the selection mode's bar. */
    val presenter by lazy(LazyThreadSafetyMode.NONE) { BatchOperationNavigator(this, adapter, Artwork()) }
    /**
     * Shared with OpenFullScreenClickListener and the cover art long click, so both open the full
     * screen view the same way.
     */
    internal val coverArtHelper = CoverArtHelper()
    /**
     * Created on first access through ViewModelLazy, whose factory reads sharedViewModel, so the
     * arguments must already hold ArtistInfoArgs or ArgumentLoader throws. NONE means no locking,
     * so access must stay on one thread.
     */
    override val viewModel: ArtistInfoViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelLazy(this, this))
    /**
     * Read from this fragment's own arguments on first access; a missing entry throws
     * IllegalArgumentException.
     */
    internal val sharedViewModel: ArtistInfoArgs by lazy(LazyThreadSafetyMode.NONE, ArgumentLoader(this, this))
    /**
     * Null before onViewCreated and after onDestroyView; every caller uses a safe call, so back
     * presses, edit clicks and long clicks outside that window do not touch selection mode.
     */
    internal var selectionController: SelectionModeController? = null
    /**
     * Assigned in createMenuDelegate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var menuDelegate: MenuDelegate<ArtistInfoFragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        @Suppress("RedundantSuperCall")
        super.onCreate(savedInstanceState)
        // On first creation the bundle is null; after recreation it carries what saveState wrote
        // in onSaveInstanceState.
        adapter.restoreState(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        FragmentUtils.setupTransitions(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        adapter.saveState(outState)
    }

    override fun onResume() {
        super.onResume()

        // Every resume sends ViewResumed and then a fresh load request for the artist key, so
        // returning from track editing reloads the data; onStop sends ViewStopped as the
        // counterpart.
        viewModel.intents.offer(ArtistInfoIntent.ViewResumed)
        viewModel.artistRequests.get().accept(LoadArtistRequest(sharedViewModel.artistKey))
    }

    override fun setupWindow() {
        ViewUtils.applyWindowStyle(this, DEFAULT_INDEX)
    }

    override fun onBackPressed(): Boolean {
        // The press is consumed in two stages. For example, with two tracks selected, the first
        // back clears the selection and returns true; a later back finishes an open action mode
        // and returns true. With neither, false leaves the press to the caller.
        val wasSelectionModeEnabled = if (adapter.hasSelection()) {
            adapter.clearSelection()
            true
        } else {
            selectionController?.takeIf { it.actionMode != null }?.let {
                it.finishActionMode()
                true
            } ?: false
        }

        return wasSelectionModeEnabled
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cast to the NestedScrollView listener type picks that overload over View's, since a
        // bare null would match both.
        requireView().findViewById<NestedScrollView>(R.id.scrollView)
            .setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        // Dropping the controller turns the edit button, long click and back handling into no-ops
        // until the next onViewCreated creates a new one.
        selectionController = null
    }

    override fun createMenuDelegate() {
        menuDelegate = ArtistInfoMenuDelegate(this, adapter, viewModel)
        setMenuDelegate(menuDelegate)
    }

    override fun onStop() {
        @Suppress("RedundantSuperCall")
        super.onStop()

        // Clearing the flag lets the next onViewCreated postpone the enter transition again, for
        // example when coming back from track editing.
        transitionDone = false

        viewModel.intents.offer(ArtistInfoIntent.ViewStopped)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("RedundantSuperCall")
        super.onViewCreated(view, savedInstanceState)

        // Postponing is paired with onCoverArtLoaded, which starts the transition once the cover
        // art loads or fails.
        if (FragmentUtils.transitionsEnabled) {
            if (!transitionDone) {
                postponeEnterTransition()
            }
        } else {
            // Without transitions there is nothing to postpone.
            transitionDone = true
        }

        // The transition name comes from the arguments so it can match the shared element of the
        // screen that opened this one.
        view.transitionName = sharedViewModel.transitionName

        adapter.apply {
            val appBarLayout = requireView().findViewById<FrameLayout>(R.id.artistCabContainer)
                .let { CabContainer(true, it) }
            val multiSelector = ArtistInfoMultiSelector(this@ArtistInfoFragment)
            val recyclerView = requireView().findViewById<AdapterFixRecyclerView>(R.id.recyclerView)
            val selectionTracker = recyclerView.let { RecyclerSelectionTracker(it) }
            val snackBarContainer = SelectionSnackbar(
                R.id.coordinatorLayout,
                16,
                selectionTracker,
                multiSelector
            )
            val actionModeCallback = ArtistInfoActionModeCallback(this@ArtistInfoFragment)

            // Kept in a field so onBackPressed, EditFabClickListener and the long click listener
            // below can reach the same controller.
            selectionController =
                SelectionModeController(
                    fragment = this@ArtistInfoFragment,
                    appbar = appBarLayout,
                    adapter = this,
                    snackBarContainer = snackBarContainer,
                    actionModeCallback = actionModeCallback
                )
        }

        requireView().findViewById<NestedScrollView>(R.id.scrollView).let { FragmentUtils.applyInsets(it) }

        // Binds the cab container's elevation to the scroll view's scrolling.
        requireView()
            .findViewById<NestedScrollView>(R.id.scrollView)
            .let { nestedScrollView ->
                requireView().findViewById<FrameLayout>(R.id.artistCabContainer).let { container ->
                    ScrollAnimations.bindCabElevation(this, nestedScrollView, container)
                }
            }

        requireView()
            .findViewById<RecyclerView>(R.id.recyclerView)
            .let {
                ViewUtils.setupRecyclerView(it)
                it.adapter = adapter.apply {
                    selectionListener = ArtistInfoSelectionListener(adapter, this@ArtistInfoFragment)
                    clickListeners.listener = ArtistInfoItemClickListener(this@ArtistInfoFragment)
                    // The nested albums adapter gets the same listener, so clicks on tracks and on
                    // albums both reach ArtistInfoItemClickListener.
                    albums.adapter.clickListeners.listener = clickListeners.listener
                    // A long press does two things: it enters selection mode with the same title
                    // the edit button uses, then toggles the pressed track so it starts out
                    // selected.
                    longClickListener = { track ->
                        selectionController?.start(getString(R.string.artist_info_selection_mode_title), FeatureType.defaultTabs)
                        toggle(track)
                    }
                }
            }
        // Set only after the controller exists; if it were set before onViewCreated, the safe call
        // would make this do nothing.
        selectionController?.onBatchOperation = ArtistActionHandler(this)
        // First access here creates the BatchOperationNavigator lazily, after the adapter has its
        // listeners.
        presenter.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ExtendedFloatingActionButton>(R.id.editFab).apply {
            // The XML bottom margin is captured once, so each insets pass adds the system inset to
            // that base instead of to the previous result.
            setOnApplyWindowInsetsListener(BottomInsetsListener(
                (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0))

            setOnClickListener(EditFabClickListener(this, this@ArtistInfoFragment))
        }

        requireView().findViewById<AppCompatImageView>(R.id.backImageView).apply {
            setOnClickListener(BackClickListener(this, this@ArtistInfoFragment))
        }

        requireView().findViewById<AppCompatImageView>(R.id.coverArtImageView).apply {
            // Returning true consumes the long press; it opens the same full screen view as the
            // separate button.
            setOnLongClickListener {
                coverArtHelper.openFullScreen(it as AppCompatImageView, viewModel)

                true
            }
        }

        requireView().findViewById<AppCompatImageView>(R.id.openFullScreenCoverArtImageView).apply {
            setOnClickListener(OpenFullScreenClickListener(this, this@ArtistInfoFragment))
        }

        viewModel.apply {
            // ArtistNotFound shows a message and leaves the screen; OpenTrack and OpenAlbum
            // navigate with shared elements. Any other event type throws
            // NoWhenBranchMatchedException.
            observeState(events) {
                when {
                    it == ArtistInfoEvent.ArtistNotFound -> {
                        FragmentUtils.showMessage(
                            this@ArtistInfoFragment,
                            R.string.artist_info_artist_does_not_exists_message
                        )

                        navigateBack()
                    }
                    it is ArtistInfoEvent.CoverArtAction -> coverArtHelper.handleCoverArtAction(this@ArtistInfoFragment, it.action)
                    it is ArtistInfoEvent.OpenTrack -> {
                        // If the adapter has no shared elements, the extras are null and the exit
                        // transition is cleared before navigating.
                        val extras = NavigationUtils.sharedElementExtras(this@ArtistInfoFragment.adapter.sharedElements)
                        if (extras == null) {
                            clearExitTransition()
                        }

                        FragmentUtils.prepareForNavigation(this@ArtistInfoFragment)

                        // A null track gives a null bundle. Otherwise the key follows the same
                        // class name plus suffix pattern that ArgumentLoader reads, so the
                        // destination can find it.
                        NavigationUtils.navigate(
                            findNavController(),
                            R.id.action_artist_info_to_track_editing,
                            it.track?.let { track ->
                                bundleOf(TrackEditingFragment::class.java.name + "_FRAGMENT_ARG_KEY" to track)
                            },
                            extras
                        )
                    }
                    it is ArtistInfoEvent.OpenAlbum -> {
                        val extras = NavigationUtils.sharedElementExtras(
                            this@ArtistInfoFragment.adapter.albums.adapter.sharedElements
                        )
                        if (extras == null) {
                            clearExitTransition()
                        }

                        FragmentUtils.prepareForNavigation(this@ArtistInfoFragment)

                        // Same flow as OpenTrack, but the shared elements come from the nested
                        // albums adapter.
                        NavigationUtils.navigate(
                            findNavController(),
                            R.id.action_artist_info_to_album_info,
                            it.album?.let { album ->
                                bundleOf(AlbumInfoFragment::class.java.name + "_FRAGMENT_ARG_KEY" to album)
                            },
                            extras
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // The edit button shows when the state is true and hides when it is false.
            observeState(fabVisible) {
                requireView().findViewById<ExtendedFloatingActionButton>(R.id.editFab)
                    .let { fab -> if (it) fab.show() else fab.hide() }
            }
            // Each new item list replaces the adapter's list through its differ.
            observeState(items, SetItemsFunction(adapter))
            observeState(coverArt) { edgeArtModification ->
                val coverArtBinder = CoverArtBinder.Default
                val coverArtImageView = requireView().findViewById<AppCompatImageView>(R.id.coverArtImageView)
                val blurredImageView = requireView().findViewById<AppCompatImageView>(R.id.blurredImageView)
                // Both callbacks end the postponed transition; only a failure also hides the full
                // screen button.
                val onLoadFailed: () -> Unit = { onCoverArtLoaded(this@ArtistInfoFragment, true) }
                val onLoaded: () -> Unit = { onCoverArtLoaded(this@ArtistInfoFragment, false) }
                // With transitions, bind gets a transition listener and a request listener, both
                // holding both callbacks. Without them, onLoaded is passed directly and the simple
                // listener calls onLoadFailed on failure.
                if (FragmentUtils.transitionsEnabled) {
                    val requestListener = CoverArtRequestListener(
                        coverArtImageView,
                        edgeArtModification,
                        blurredImageView,
                        onLoadFailed,
                        onLoaded
                    )
                    coverArtBinder.bind(
                        coverArtImageView,
                        blurredImageView,
                        edgeArtModification,
                        true,
                        CoverArtTransitionListener(
                            coverArtImageView,
                            edgeArtModification,
                            blurredImageView,
                            onLoadFailed,
                            onLoaded
                        ),
                        requestListener
                    )
                } else {
                    coverArtBinder.bind(
                        coverArtImageView,
                        blurredImageView,
                        edgeArtModification,
                        false,
                        onLoaded,
                        SimpleCoverArtRequestListener(onLoaded, onLoadFailed)
                    )
                }
            }
        }
    }
}
