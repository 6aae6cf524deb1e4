/*
 * Shows a list screen: it binds a view model's list data to a selectable RecyclerView adapter and
 * hands selection-mode UI to a home fragment two levels up. Subclasses supply the title, view
 * model, analytics screen source, sorting section and cell renderers. setupPlugins creates the
 * batch-operation plugin, and onViewCreated wires the adapter, renderers and selection delegate.
 * onViewStateRestored starts observing listData, and onStart asks the view model to load music,
 * which onStop pauses. The adapter's selection state goes through the saved-instance Bundle,
 * restored in onActivityCreated and saved in onSaveInstanceState.
 */
package com.evrizo.chuprin.tageditor.app.common.view.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.model.HomeListData
import com.evrizo.chuprin.tageditor.app.common.model.cells.BaseCell
import com.evrizo.chuprin.tageditor.app.common.model.viewmodel.base.BaseListViewModel
import com.evrizo.chuprin.tageditor.app.common.selection.view.adapter.SelectableAdapter
import com.evrizo.chuprin.tageditor.app.common.selection.view.widget.FloatingSelectionModeAction
import com.evrizo.chuprin.tageditor.app.common.view.HomeContainer
import com.evrizo.chuprin.tageditor.app.common.view.MenuConfig
import com.evrizo.chuprin.tageditor.app.common.view.delegate.SelectionModeFragmentDelegate
import com.evrizo.chuprin.tageditor.app.common.view.plugin.batchoperation.AbsBatchOperationFragmentPlugin
import com.evrizo.chuprin.tageditor.app.sorting.view.SortingBottomSheetDialogFragment
import com.evrizo.chuprin.tageditor.domain.analytics.model.screens.BatchOperationScreenSource
import com.evrizo.chuprin.tageditor.domain.sorting.model.SortingAppSection
import kotlinx.android.synthetic.main.fragment_list.*
import unnamed.AppBarScrollController
import unnamed.BatchOperationAction
import unnamed.BatchOperationFragmentPlugin
import unnamed.CellClickHandler
import unnamed.CellComparator
import unnamed.DefaultSelectableAdapter
import unnamed.FloatingActionPanel
import unnamed.FullSpanItemRenderer
import unnamed.ListFragmentCallback
import unnamed.ScrollDelegate
import unnamed.SelectionModeCallback
import unnamed.SortingArgs
import unnamed.UiUtils

/**
 * Fragment which represent some list
 */
abstract class BaseListFragment<D : HomeListData, VM : BaseListViewModel<D>>(
    @LayoutRes contentLayoutId: Int = R.layout.fragment_list
) : BaseFragment(contentLayoutId) {

    /**
     * Created once per fragment instance, so it outlives view recreation and keeps its renderers
     * and cells across onDestroyView/onViewCreated cycles.
     */
    open val listAdapter: SelectableAdapter<BaseCell> = DefaultSelectableAdapter<BaseCell>(
        cellComparator = CellComparator()
    )

    /**
     * Expects this fragment to be nested exactly two levels below the home fragment; if either
     * parent is null the !! throws a NullPointerException.
     */
    private val homeFragment: Fragment
        get() = parentFragment!!.parentFragment!!

    /**
     * Throws ClassCastException if the home fragment does not implement HomeContainer.
     */
    val homeContainer: HomeContainer
        get() = homeFragment as HomeContainer

    /**
     * Navigation from here goes through the home fragment's controller, not the controller that
     * hosts this list fragment.
     */
    val parentNavController: NavController
        get() = homeFragment.findNavController()

    /**
     * Assigned only in setupPlugins; reading it earlier, for example through handleActionClick,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var batchOperationPlugin: AbsBatchOperationFragmentPlugin<BaseListFragment<*, *>>

    /**
     * Holds view-bound objects, so it exists only between onViewCreated and onDestroyView and is
     * null outside that window.
     */
    private var selectionModeDelegate: SelectionModeFragmentDelegate? = null

    @StringRes
    abstract fun getToolbarTitleStringRes(): Int

    abstract fun getViewModel(): VM

    abstract fun getBatchOperationScreenSource(): BatchOperationScreenSource

    abstract fun getSortingAppSection(): SortingAppSection

    abstract fun registerRenderers()

    override fun setupPlugins() {
        batchOperationPlugin = BatchOperationFragmentPlugin(
            this,
            listAdapter,
            getViewModel()
        )
        addPlugin(batchOperationPlugin)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the list reloads each time the screen becomes visible again;
        // onStop calls stopUpdates to balance it.
        loadMusicWithPermission()
    }

    fun loadMusicWithPermission() {
        val permission = UiUtils.permissionOf(this)
        getViewModel().loadMusic(permission)
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // onActivityCreated runs before onViewStateRestored, so selection is restored before the
        // observer registered there delivers any list data.
        listAdapter.restoreState(savedInstanceState)
    }

    @CallSuper
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        observe(getViewModel().listData, ::updateList)
    }

    open fun updateList(data: D) {
        // A replacing update resets the list and jumps to the top; an incremental update only sets
        // cells and leaves the scroll position alone.
        if (data.isReplace) {
            listAdapter.replaceCells(data.cells)
            recyclerView.scrollToPosition(0)
        } else {
            listAdapter.setCells(data.cells)
        }
        // Runs on every update, so a selectionCount of 0 tells the home container to leave
        // selection mode.
        homeContainer.updateSelectionMode(data.selectionCount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val homeContainerView = homeContainer
        homeContainerView.setTitle(getString(getToolbarTitleStringRes()))

        val bottomNavigationView = homeContainerView.getBottomNavigationView()

        val headerContainer = homeContainerView.viewGroup
        val floatingActionPanel = FloatingActionPanel(true, headerContainer)

        val callback = ListFragmentCallback(this)

        val scroller = ScrollDelegate(recyclerView)

        val appBarScrollController = AppBarScrollController(
            R.id.coordinatorLayout,
            scrollDelegate = scroller,
            callback = callback
        )

        val selectionModeCallback = SelectionModeCallback(this)

        selectionModeDelegate = SelectionModeFragmentDelegate(
            this,
            floatingActionPanel,
            listAdapter,
            appBarScrollController,
            bottomNavigationView,
            selectionModeCallback
        )

        // Because the adapter survives view recreation, this guard keeps renderers from being
        // registered twice when the view is rebuilt.
        if (!listAdapter.hasRenderers()) {
            registerRenderers()
            // Always added after the subclass renderers, once per adapter.
            listAdapter.registerRenderer(FullSpanItemRenderer())
        }

        recyclerView.apply {
            adapter = listAdapter
            layoutManager = setupLayoutManager()
            UiUtils.setupRecyclerView(this)

            // Update fast scroller padding
            val bottomAppBarHeight = resources.getDimension(R.dimen.mtrl_bottomappbar_height)
            // Keeps the fast scroller clear of the bottom app bar. At density 2.0 with a 112px
            // bar, the top padding is 16px and the bottom padding is 32 + 112 = 144px.
            fastScroller.setPadding(
                0,
                UiUtils.dp(this@BaseListFragment, 8f).toInt(),
                0,
                (UiUtils.dp(this@BaseListFragment, 16f) + bottomAppBarHeight).toInt()
            )
        }

        listAdapter.setCellClickListener(CellClickHandler(this))
    }

    open fun setupLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireContext())
    }

    open fun handleActionClick(action: FloatingSelectionModeAction) {
        // The screen source is attached so the batch operation knows which list screen started it.
        val batchOperationAction = BatchOperationAction.create(action, getBatchOperationScreenSource())
        batchOperationPlugin.execute(batchOperationAction)
    }

    override fun onPermissionGranted() {
        getViewModel().setPermissionGranted(true)
    }

    override fun onPermissionDenied() {
        getViewModel().setPermissionGranted(false)
    }

    override fun createMenu(): MenuConfig {
        return MenuConfig().apply {
            setMenuRes(R.menu.menu_sorting)
            setOnMenuItemSelected { item ->
                if (item.itemId == R.id.menu_action_sorting) {
                    val args = SortingArgs(getSortingAppSection())
                    // A fixed tag lets a sheet that is already in the child fragment manager be
                    // found again instead of creating a second one.
                    val tag = SortingBottomSheetDialogFragment::class.java.name + "_TAG"
                    val fragmentManager = childFragmentManager
                    val fragment = fragmentManager.findFragmentByTag(tag)
                        ?: SortingBottomSheetDialogFragment()
                    // The isAdded check stops a repeated tap from showing the same sheet twice
                    // while it is already on screen.
                    if (fragment is DialogFragment && !fragment.isAdded) {
                        fragment.arguments = bundleOf(
                            SortingBottomSheetDialogFragment::class.java.name + "_FRAGMENT_ARG_KEY" to args
                        )
                        fragment.show(fragmentManager, tag)
                    }
                }
            }
        }
    }

    /**
     * Back is consumed only to leave selection mode; otherwise it returns false so the caller can
     * navigate normally.
     */
    override fun handleBack(): Boolean {
        var handled = false
        if (listAdapter.isSelectionMode()) {
            listAdapter.clearSelection()
            handled = true
        }
        return handled
    }

    fun disableSelectionMode() {
        // Does nothing when no view exists, because the delegate is null before onViewCreated and
        // after onDestroyView.
        selectionModeDelegate?.updateSelectionMode(0)
    }

    private fun updateSelectionMode(selectionCount: Int) {
        selectionModeDelegate?.updateSelectionMode(selectionCount)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the selection state that onActivityCreated later passes to restoreState.
        listAdapter.saveState(outState)
    }

    override fun onStop() {
        super.onStop()
        getViewModel().stopUpdates()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the delegate so it does not keep the destroyed view's panel, bottom navigation and
        // scroll controller alive.
        selectionModeDelegate = null
    }
}
