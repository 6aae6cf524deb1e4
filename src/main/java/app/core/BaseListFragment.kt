package app.core

import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrizo.chuprin.tageditor.app.common.view.widget.fastscroll.FastScrollRecyclerView
import com.evrizo.chuprin.tageditor.R

/**
 * Base for list screens; the fragment two levels up must implement NavigationHost.
 */
abstract class BaseListFragment<D : ListData, VM : HomeListPresenter<D>>(@LayoutRes contentLayoutId: Int =
    R.layout.fragment_list
) : BaseToolbarFragment(contentLayoutId),
    ValueProvider2 {
    open val adapter: GenreSelectionAdapter<Item> = StableIdSectionAdapter(ItemDiffCallback(2))
    var listState: Parcelable? = null
    private var bottomBarController: BottomBarController? = null
    private var loadStateHelper: FragmentPlugin<BaseListFragment<*, *>>? = null

    protected open fun shouldHideBottomBar(): Boolean = false

    abstract fun getTitleRes(): Int

    abstract fun getSortOptions(): ListType

    protected abstract val viewModel: VM

    abstract fun getItemDecoration(): ListDecoration

    /**
     * Throws IllegalStateException unless both this fragment and its parent have a parent
     * fragment.
     */
    protected fun getHostFragment(): Fragment = requireParentFragment().requireParentFragment()

    override fun provideToolbarConfig(): ToolbarMenuConfig {
        return ToolbarMenuConfig().apply {
            addMenuResId(R.menu.menu_sorting)
            onMenuItemClickListeners.add { menuItem: MenuItem ->
                getBottomNavHost().showEmptyState()
                if (menuItem.itemId == R.id.menu_action_sorting) {
                    val param = EnumParcelable(getSortOptions())
                    val fragmentManager = childFragmentManager
                    // A tag built from the class name lets repeated clicks find the same sheet,
                    // and the isAdded check keeps it from showing twice.
                    val tag = SortingBottomSheet::class.java.name + "_TAG"
                    // Reuse the sheet if it is already attached, otherwise create a new one
                    val fragment = fragmentManager.findFragmentByTag(tag) ?: SortingBottomSheet::class.java.newInstance()
                    if (fragment is BaseDialogFragment && !fragment.isAdded) {
                        fragment.arguments = bundleOf(SortingBottomSheet::class.java.name + "_FRAGMENT_ARG_KEY" to param)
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
        if (adapter.isSelectionMode()) {
            adapter.selectAllIfSelectionMode()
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
        // Throws if the list has no layout manager. Saved here so a recreated view can restore its
        // scroll position in onViewCreated.
        listState = findCachedView<FastScrollRecyclerView>(R.id.recyclerView).layoutManager!!.onSaveInstanceState()
        viewModel.currentScreen?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bottomBarController = null
        // Cached views belong to the destroyed hierarchy; clearing keeps a new view from getting
        // stale ones.
        releaseResources()
    }

    override fun onBindViews() {
        viewModel.updateContentState(false)
    }

    override fun onCreateHook() {
        val presenter = BatchOperationPresenter(this, adapter, viewModel)
        loadStateHelper = presenter
        addListener(presenter)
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
            setTitleEnabled(shouldHideBottomBar())
            setTitle(this@BaseListFragment.getString(getTitleRes()))
        }
        bottomBarController = BottomBarController(this,
            ContainerState(false, getBottomNavHost().getContainer()),
            adapter,
            ListConfig(R.id.coordinatorLayout, scrollListener = ScrollListener(this),
                paddingHolder = BottomPaddingViewHolder(findCachedView<FastScrollRecyclerView>(R.id.recyclerView))),
            getBottomNavHost().getBottomNavigation(),
            NavigationHandler(this))
        // The adapter outlives the view, so setup and renderer registration run once; registering
        // again would trip the duplicate-type check.
        if (!adapter.isInitialized()) {
            setupContent()
            // Each view type may only have one renderer
            val renderer = CommonItemRenderer(2)
            val registry = adapter.rendererRegistry
            if (registry.renderersByType.get(renderer.viewType) != null) {
                throw IllegalStateException("ViewRenderer already exist with this type: " + renderer.viewType)
            }
            registry.renderersByType.put(renderer.viewType, renderer)
            // Renderers are looked up both by view type and by item class.
            registry.renderersByClass[CommonItem::class.java] = renderer
        }
        findCachedView<FastScrollRecyclerView>(R.id.recyclerView).apply {
            adapter = this@BaseListFragment.adapter
            layoutManager = createLayoutManager()
            attach()
            val dimension = resources.getDimension(R.dimen.mtrl_bottomappbar_height)
            // The 8dp top and 16dp-plus-app-bar-height bottom padding keep the thumb clear of the
            // bar; at density 2 with a 112px bar, bottom is 32 + 112 = 144px.
            fastScroller.setPadding(0, this@BaseListFragment.dpToPx(8f).toInt(), 0,
                (this@BaseListFragment.dpToPx(16f) + dimension).toInt())
        }
        adapter.selectionTracker.listener = SelectionModeUpdater(this)
        if (listState != null) {
            // Posted so the saved state is applied after the list is laid out.
            findCachedView<FastScrollRecyclerView>(R.id.recyclerView).post(ScrollToPositionTask(this))
        }
        // Observed last so updates reach a fully configured list.
        observeLiveData(viewModel.listData.liveData, ::updateList)
    }

    protected open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    }

    protected abstract fun setupContent()

    open fun updateList(data: D) {
        if (data.isEmpty) {
            adapter.setItems(data.items)
            findCachedView<FastScrollRecyclerView>(R.id.recyclerView).scrollToPosition(0)
        } else {
            adapter.updateItems(data.items)
        }
        getBottomNavHost().updateTitle(data.title)
    }

    /**
     * Keyed by view id and valid only for the current view hierarchy.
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
        viewCache.clear()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Counterpart of saveSelection in onSaveInstanceState.
        adapter.restoreSelection(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Content counts as ready here only if the fragment is shown to the user.
        viewModel.updateContentState(isShownToUser())
    }

    protected fun getBottomNavHost(): NavigationHost = getHostFragment() as NavigationHost
}
