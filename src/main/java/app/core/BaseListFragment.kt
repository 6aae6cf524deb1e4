/*
 * Base class for list screens nested two fragment levels inside a home fragment that implements
 * HomeToolbarHost, which supplies the toolbar, title, subtitle and bottom navigation view. The
 * view model's list LiveData drives updateList, which fills the adapter and sets the subtitle. The
 * adapter is a fragment field and outlives the view, so content setup and renderer registration
 * run only while it is uninitialized. Views are looked up through a cache cleared in
 * onDestroyView. The layout manager state is saved on pause, and the host's enter transition waits
 * for the list's first draw.
 */
package app.core

import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.tageditor.support.HomeToolbarHost
import app.tageditor.support.SearchQueryProvider
import app.tageditor.support.navigateSafely
import app.tageditor.support.setupExitTransition
import app.tageditor.support.sharedElementExtras
import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrizo.chuprin.tageditor.app.common.view.widget.fastscroll.FastScrollRecyclerView
import com.evrizo.chuprin.tageditor.R

/**
 * Base for list screens; the fragment two levels up must implement HomeToolbarHost.
 */
abstract class BaseListFragment<D : ListData, VM : HomeListPresenter<D>>(@LayoutRes contentLayoutId: Int =
    R.layout.fragment_list
) : BaseToolbarFragment(contentLayoutId),
    HasBottomBarController, SearchQueryProvider {
    /**
     * Held by the fragment rather than the view, so items and selection outlive a view being
     * destroyed and recreated.
     */
    open val adapter: GenreSelectionAdapter<Item> = StableIdSectionAdapter(ListItemDiffCallback())
    /**
     * Layout manager state captured in onPause; when non-null, onViewCreated queues a
     * ScrollToPositionTask on the recycler view.
     */
    var listState: Parcelable? = null
    override var bottomBarController: BottomBarController? = null
    var batchOperationPresenter: BatchOperationPresenter<*>? = null

    protected open fun shouldHideBottomBar(): Boolean = false

    /** Home's search starts with no query from a list. */
    override fun getSearchQuery(): String? = null

    abstract fun getTitleRes(): Int

    abstract fun getSortOptions(): ListType

    protected abstract val viewModel: VM

    abstract fun getScreenScope(): AlbumScope

    /**
     * requireParentFragment throws IllegalStateException when a parent is missing, so this fails
     * unless the fragment sits exactly two levels below the host.
     */
    protected fun getHostFragment(): Fragment = requireParentFragment().requireParentFragment()

    override fun provideToolbarConfig(): ToolbarMenuConfig {
        return ToolbarMenuConfig().apply {
            addMenuResId(R.menu.menu_sorting)
            // The list's menu goes on the home screen's toolbar.
            toolbarSupplier = object : ResultSupplier<Toolbar> {
                // Resolved on each call from the host's current toolbar state, not cached.
                override fun invoke(): Toolbar = getBottomNavHost().createToolbarState().toolbarProvider?.invoke()!!
            }
            menuItemClickListeners.add { menuItem: MenuItem ->
                if (menuItem.itemId == R.id.menu_action_sorting) {
                    val param = EnumParcelable(getSortOptions())
                    val fragmentManager = childFragmentManager
                    // The tag and the argument key are both built from the sheet's class name.
                    val tag = SORTING_SHEET_CLASS + "_TAG"
                    // Reuse the sheet if it is already attached, otherwise create a new one
                    val fragment = fragmentManager.findFragmentByTag(tag)
                        ?: SortingBottomSheet()
                    // Showing only when the sheet is not yet added keeps repeated taps from
                    // stacking sheets; its arguments are set before show.
                    if (fragment is DialogFragment && !fragment.isAdded) {
                        fragment.arguments = bundleOf(SORTING_SHEET_CLASS + "_FRAGMENT_ARG_KEY" to param)
                        fragment.show(fragmentManager, tag)
                    }
                }
            }
        }
    }

    override fun onContentReady() {
        viewModel.updateContentState(true)
    }

    override fun onBackPressed(): Boolean {
        // In selection mode, back clears the selection and returns true to consume the press;
        // otherwise it returns false.
        if (adapter.isSelectionMode()) {
            adapter.clearSelectionIfSelectionMode()
            return true
        }
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        adapter.saveSelection(outState)
    }

    override fun onPause() {
        super.onPause()
        // Saved here so that the next onViewCreated can restore the scroll position.
        listState = findCachedView<FastScrollRecyclerView>(R.id.recyclerView).layoutManager!!.onSaveInstanceState()
        viewModel.currentScreen?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
        bottomBarController = null
    }

    override fun onCreateHook() {
        // The navigator gets this fragment, the adapter and the view model, and is kept in
        // batchOperationPresenter as well as added as a listener.
        val presenter = BatchOperationNavigator(this, adapter, viewModel)
        batchOperationPresenter = presenter
        addListener(presenter)
    }

    override fun onBindViews() {
        viewModel.updateContentState(false)
    }

    val navController: NavController get() = NavHostFragment.findNavController(getHostFragment())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hostFragment = getHostFragment()
        // Hold the host's enter transition until the list has been laid out
        hostFragment.postponeEnterTransition()
        findCachedView<FastScrollRecyclerView>(R.id.recyclerView).doOnPreDraw {
            hostFragment.startPostponedEnterTransition()
        }
        getBottomNavHost().apply {
            setMenuDotsVisible(shouldHideBottomBar())
            setToolbarTitle(this@BaseListFragment.getString(getTitleRes()))
        }
        // Rebuilt in every onViewCreated and set to null in onDestroyView, so it never holds views
        // from an old hierarchy.
        bottomBarController = BottomBarController(this,
            adapter,
            ListConfig(R.id.coordinatorLayout, selector = ScrollListener(this),
                listPadding = BottomPaddingViewHolder(findCachedView<FastScrollRecyclerView>(R.id.recyclerView))),
            getBottomNavHost().getBottomNavigationView())
        // Skipped on view recreation because the adapter keeps its setup; registering again would
        // hit the duplicate check below.
        if (!adapter.isInitialized()) {
            setupContent()
            // Each view type may only have one renderer
            val renderer = ZeroDataRenderer(2)
            val registry = adapter.rendererRegistry
            // A view type maps to one renderer; a second registration for the same type throws
            // instead of replacing the first.
            if (registry.renderersByType.get(renderer.viewType) != null) {
                throw IllegalStateException("ViewRenderer already exist with this type: " + renderer.viewType)
            }
            registry.renderersByType.put(renderer.viewType, renderer)
            // Lets ZeroDataState items find this renderer by class as well as by view type.
            registry.renderersByClass[ZeroDataState::class.java] = renderer
        }
        findCachedView<FastScrollRecyclerView>(R.id.recyclerView).apply {
            adapter = this@BaseListFragment.adapter
            layoutManager = createLayoutManager()
            val dimension = resources.getDimension(R.dimen.mtrl_bottomappbar_height)
            val density = resources.displayMetrics.density
            // Top padding is 8dp, bottom 16dp plus the bottom app bar height; at density 2 with a
            // 112px bar that gives 16px top and 32 + 112 = 144px bottom.
            fastScroller.setPadding(0, (8f * density).toInt(), 0,
                (16f * density + dimension).toInt())
        }
        adapter.selectionTracker.listener = SelectionModeUpdater(this)
        if (listState != null) {
            findCachedView<FastScrollRecyclerView>(R.id.recyclerView).post(ScrollToPositionTask(this))
        }
        // Each emitted list is passed to updateList.
        observeLiveData(viewModel.listData.sink.liveData, ::updateList)
    }

    protected open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    }

    protected abstract fun setupContent()

    /**
     * Called with each new list before it is shown.
     */
    open fun updateSpanCount(data: D) {}

    /**
     * When scrollToTop is set the items are replaced and the list jumps to position 0; otherwise
     * updateItems is used and the position is left as it is.
     */
    open fun updateList(data: D) {
        updateSpanCount(data)
        if (data.scrollToTop) {
            adapter.setItems(data.items)
            findCachedView<FastScrollRecyclerView>(R.id.recyclerView).scrollToPosition(0)
        } else {
            adapter.updateItems(data.items)
        }
        getBottomNavHost().setToolbarSubtitle(data.title)
    }

    /**
     * Maps a view id to its view so that findViewById runs once per id for each view hierarchy.
     */
    private val viewCache: HashMap<Int, View> = hashMapOf()

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(viewId: Int): T {
        var view = viewCache[viewId]
        if (view == null) {
            view = getView()?.findViewById(viewId) ?: return null as T
            viewCache[viewId] = view
        }
        return view as T
    }

    private fun releaseResources() {
        // Cleared when the view is destroyed, so later lookups search the new hierarchy instead of
        // returning old views.
        viewCache.clear()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Counterpart of saveSelection in onSaveInstanceState.
        adapter.restoreSelection(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        viewModel.updateContentState(hasStoragePermission(this))
    }

    protected fun getBottomNavHost(): HomeToolbarHost = getHostFragment() as HomeToolbarHost

    /**
     * Opens track editing for a track row of the list, sharing [sharedCover] with it.
     */
    protected fun navigateToTrackEditing(
        item: TrackCell,
        sharedCover: View,
        sourceScreen: ScreenViewEvent.ScreenSource
    ) {
        // Cover art is mapped by kind: a full reference keeps its album id, a plain reference
        // keeps only path and signature, and no art gives no cover.
        val payload = with(item) {
            ParcelableItem(
                trackPath = absolutePath,
                sourceScreen = sourceScreen,
                sharedTransitionName = transitionName,
                cover = when (coverArt) {
                    is CoverArt.FullFileReference ->
                        FileSource.FullFileSource(coverArt.absolutePath, coverArt.signature, coverArt.albumId)
                    is CoverArt.PlainFileReference ->
                        FileSource.PlainFileSource(coverArt.absolutePath, coverArt.signature)
                    null -> null
                }
            )
        }
        val navController = navController
        val fragmentExtras = sharedCover.sharedElementExtras()
        // The host's exit transition is set up only when the cover view yields shared-element
        // extras.
        if (fragmentExtras != null) {
            getHostFragment().setupExitTransition()
        }
        // The argument key is the editing fragment's class name plus "_FRAGMENT_ARG_KEY", and the
        // payload is stored under it.
        navController.navigateSafely(
            R.id.action_home_to_track_editing,
            bundleOf(TrackEditingFragment::class.java.name + "_FRAGMENT_ARG_KEY" to payload),
            fragmentExtras
        )
    }

    companion object {
        /**
         * The sorting sheet's class name, which its tag and argument key are built from.
         */
        private val SORTING_SHEET_CLASS = SortingBottomSheet::class.java.name
    }
}
