/*
 * Base fragment for the home screen's list tabs. In onCreate it observes the view model's state,
 * and each emitted D either replaces the adapter's items and scrolls to the top or goes to
 * addItems, then reports emptiness to the host binding. onViewCreated pushes the title and sorting
 * flag to the host, builds a ListController, registers renderers, attaches the adapter with the
 * layout manager from createLayoutManager, and installs a click listener. Subclasses supply the
 * view model, sorting options, title and renderers. The loading flag lives on the view model:
 * onResume sets it, onStop cancels the running load job.
 */
package com.evrizo.chuprin.tageditor.app.home.common.view

import adapterfactory.ItemAdapterFactory
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.fragment.BaseFragment
import com.evrizo.chuprin.tageditor.app.home.common.model.HomeListData
import com.evrizo.chuprin.tageditor.app.sorting.view.SortingBottomSheetDialogFragment
import coordinator.CoordinatorController
import coordinator.CoordinatorLayoutParams
import decorations.ItemDecorationBase
import homelist.HomeListBinding
import homelist.HomeListControllerProxy
import homelist.ItemClickListener
import homelist.ListenerHost
import homelist.NavigationController
import itemadapter.ItemAdapter
import kotlinx.android.synthetic.main.fragment_list.*
import listadapter.AdapterBase
import listcontroller.ListController
import listitems.GridItemType
import listitems.ItemBase
import renderers.ViewRendererTypeModel
import scrolling.ScrollListener
import selection.HomeListSelectionTracker
import selection.SelectionTrackerBase
import sortingargs.SortingOptionsHolder
import sortingoptions.SortingOptionsBase
import toolbarmenu.ToolbarMenu
import viewmodels.ViewModelBase
import viewutils.ScrollHelper

internal abstract class BaseHomeListFragment<D : HomeListData, VM : ViewModelBase<D>>
    (@LayoutRes layoutResId: Int = R.layout.fragment_list)
    : BaseFragment(layoutResId), HomeListControllerProxy {
    /**
     * Assigned in onViewCreated and nulled in onDestroyView, so it only exists while the view
     * does.
     */
    private var listController: ListController? = null
    /**
     * Assigned only by setupSelectionTracker.
     */
    private var selectionTracker: SelectionTrackerBase<BaseHomeListFragment<*, *>>? = null

    abstract val viewModel: VM
    abstract val sortingOptions: SortingOptionsBase
    abstract val itemDecoration: ItemDecorationBase?
    @StringRes
    abstract fun getTitleResId(): Int

    /**
     * Created with the fragment rather than the view. Its items, renderers and saved state
     * therefore persist across view recreation.
     */
    open val adapter: AdapterBase<ItemBase> = ItemAdapter(ItemAdapterFactory())

    // The home screen that hosts this list sits two fragments up.
    val binding: HomeListBinding
        get() = requireParentFragment().requireParentFragment() as HomeListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each state emission is routed to updateList, which subclasses may override.
        observe(viewModel.state.liveData, ::updateList)
    }

    open fun updateList(data: D) {
        // When scrollToTop is true, the list is replaced and scrolled to position 0. Otherwise the
        // items go to addItems and the scroll position is left alone.
        if (data.scrollToTop) {
            adapter.submitItems(data.items)
            recyclerView.scrollToPosition(0)
        } else {
            adapter.addItems(data.items)
        }
        // Emptiness comes from the data object, not from the adapter's item count.
        binding.isEmpty = data.isEmpty
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Paired with onRestoreInstanceState, which hands the same bundle back to the adapter.
        adapter.saveState(outState)
    }

    override fun showLoading() {
        viewModel.loading = true
    }

    override fun hideLoading() {
        viewModel.loading = false
    }

    override fun onStop() {
        super.onStop()
        // Stops an in-flight load. Loading is switched on again in onResume, depending on
        // ScrollHelper.shouldLoad.
        viewModel.loadJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.also { host ->
            host.sortingEnabled = isSortingEnabled()
            host.toolbarTitle = getString(getTitleResId())
        }

        // The controller takes this fragment as its proxy, plus the host's container and bottom
        // navigation view.
        listController = ListController(
                listControllerProxy = this,
                coordinatorController = CoordinatorController(applyPadding = true, container = binding.container),
                adapter = adapter,
                coordinatorLayoutParams = CoordinatorLayoutParams(
                        coordinatorLayoutId = R.id.coordinatorLayout,
                        scrollListener = ScrollListener(recyclerView = recyclerView),
                        defaultBottomViewController = NavigationController(homeListControllerProxy = this)
                ),
                bottomNavigationView = binding.bottomNavigation,
                listenerHost = ListenerHost(homeListControllerProxy = this)
        )

        // Because the adapter outlives the view, this guard keeps a recreated view from
        // registering the renderers a second time.
        if (adapter.hasRenderers().not()) {
            registerRenderers()
            // The GridItemType renderer is added after the subclass's own renderers.
            ViewRendererTypeModel().let {
                adapter.addViewRenderer<GridItemType>(it)
            }
        }

        recyclerView.also { recyclerView ->
            recyclerView.adapter = adapter
            // The layout manager comes from the overridable createLayoutManager, so the grid
            // subclass can install its GridLayoutManager here.
            recyclerView.layoutManager = createLayoutManager()

            ScrollHelper.attach(recyclerView)
            val height = recyclerView.resources.getDimension(R.dimen.mtrl_bottomappbar_height)
            // The fast scroller gets 8dp of top padding. Its bottom padding is 16dp plus the
            // bottom app bar height, so the thumb stays above the bar.
            recyclerView.fastScroller.setPadding(0, ScrollHelper.dp(this, 8f).toInt(), 0, (ScrollHelper.dp(this, 16f) + height).toInt())
        }

        adapter.clickHandler.listener = ItemClickListener(homeListControllerProxy = this)
    }

    fun getNavController(): NavController {
        // Looks up the same grandparent fragment that binding casts to HomeListBinding.
        return NavHostFragment.findNavController(requireParentFragment().requireParentFragment())
    }

    abstract fun registerRenderers()

    open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun createToolbarMenu(): ToolbarMenu {
        val menu = ToolbarMenu()
        menu.inflate(R.menu.menu_sorting)
        menu.itemClickListeners.add { item ->
            if (item.itemId == R.id.menu_action_sorting) {
                val sortingOptionsHolder = SortingOptionsHolder(sortingOptions)
                val fragmentManager = childFragmentManager
                // Because the tag is fixed, a repeated tap finds the existing sheet. The isAdded
                // check then skips showing it a second time.
                val tag = "${SortingBottomSheetDialogFragment::class.java.name}_TAG"
                val fragment = fragmentManager.findFragmentByTag(tag)
                        ?: SortingBottomSheetDialogFragment::class.java.newInstance()
                if (fragment is DialogFragment && !fragment.isAdded) {
                    val key = SortingBottomSheetDialogFragment::class.java.name + "_FRAGMENT_ARG_KEY"
                    fragment.arguments = bundleOf(key to sortingOptionsHolder)
                    fragment.show(fragmentManager, tag)
                }
            }
        }
        return menu
    }

    override fun setupSelectionTracker() {
        // The tracker is kept in a field and also registered as an extension of this fragment.
        val tracker = HomeListSelectionTracker<BaseHomeListFragment<*, *>>(this, adapter, viewModel)
        selectionTracker = tracker
        addExtension(tracker)
    }

    /**
     * Defaults to false. Subclasses return true to enable sorting in the host.
     */
    open fun isSortingEnabled(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
        listController = null
    }

    override fun onBackPressed(): Boolean {
        // The press is consumed only when the adapter has a step to go back to. Otherwise false is
        // returned so the caller handles it.
        return if (adapter.canGoBack()) {
            adapter.goBack()
            true
        } else {
            false
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.loading = ScrollHelper.shouldLoad(this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the adapter state written in onSaveInstanceState.
        adapter.restoreState(savedInstanceState)
    }

}
