/*
 * Shows a bottom sheet list where the user picks a sort type and a sort order, and saves that pair
 * when Done is tapped. In onCreate the view model's two selection streams become LiveData, are
 * merged into one pair once both have emitted, and are turned into list items that feed a renderer
 * adapter. onViewCreated attaches the adapter to the RecyclerView, sends item taps to handleEvent
 * and expands the sheet after layout. Taps on options write the new choice back into the view
 * model, while Done persists the choice and closes the dialog.
 */
package com.evrizo.chuprin.tageditor.app.sorting.view

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.dialog.bottomsheet.AbsBottomSheetDialogFragment
import divider.DividerRenderer
import itemdiff.ListItemDiffCallback
import kotlinx.android.synthetic.main.dialog_fragment_sorting_bottom_sheet.recyclerView
import listitem.DividerItem
import listitem.ListItem
import rendereradapter.RendererAdapter
import sortingitem.DoneItem
import sortingitem.SortOrderItem
import sortingitem.SortTypeItem
import sortingitem.SortingOptionItem
import sortingrenderer.DoneItemRenderer
import sortingrenderer.HorizontalRowRenderer
import sortingrenderer.SortingItemRenderer
import sortingviewmodel.SortingViewModel
import viewmodelfactory.ViewModelFactory

class SortingBottomSheetDialogFragment : AbsBottomSheetDialogFragment() {

    companion object {
        /**
         * Option taps only replace the current type or order and nothing is stored yet. On Done,
         * saving needs both selections and their inner sortType and sortOrder to be non-null, but
         * dismiss runs either way. Items that are neither options nor Done, such as dividers,
         * match no branch and are ignored.
         */
        fun handleEvent(fragment: SortingBottomSheetDialogFragment, event: ListItem) {
            when (event) {
                is SortingOptionItem -> {
                    val viewModel = fragment.viewModel
                    when (event) {
                        is SortTypeItem -> viewModel.selectedSortType.set(event.toSelected())
                        is SortOrderItem -> viewModel.selectedSortOrder.set(event.toSelected())
                    }
                }
                is DoneItem -> {
                    val viewModel = fragment.viewModel
                    viewModel.selectedSortType.get()?.sortType?.let { sortType ->
                        viewModel.selectedSortOrder.get()?.sortOrder?.let { sortOrder ->
                            viewModel.sortingPreferences.save(viewModel.sortingTarget, sortType, sortOrder)
                        }
                    }
                    fragment.dismiss()
                }
            }
        }

        /**
         * Needs the dialog to be a BottomSheetDialog that already holds the design_bottom_sheet
         * view, or the cast or the !! throws. Forcing STATE_EXPANDED opens the whole list at once
         * instead of a partly shown sheet.
         */
        fun expandBottomSheet(fragment: SortingBottomSheetDialogFragment) {
            (fragment.dialog as BottomSheetDialog).apply {
                BottomSheetBehavior.from(findViewById<View>(R.id.design_bottom_sheet)!!).state =
                        BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private val layoutResId: Int = R.layout.dialog_fragment_sorting_bottom_sheet
    /**
     * Each renderer is registered under both its view type and the item class it draws, so the
     * adapter can go from an item to a renderer and from a view type back to it. Reusing a view
     * type throws instead of silently replacing the earlier renderer. The block first runs in
     * onCreate, where adapter::setItems reads the adapter.
     */
    private val adapter by lazy {
        val adapter = RendererAdapter<ListItem>(ListItemDiffCallback())
        val registry = adapter.rendererRegistry

        val dividerRenderer = DividerRenderer(0, 1)
        if (registry.renderersByViewType.get(dividerRenderer.viewType) != null) {
            throw IllegalStateException("ViewRenderer already exist with this type: ${dividerRenderer.viewType}")
        }
        registry.renderersByViewType.put(dividerRenderer.viewType, dividerRenderer)
        registry.renderersByItemClass.put(DividerItem::class.java, dividerRenderer)

        val horizontalRowRenderer = HorizontalRowRenderer()
        if (registry.renderersByViewType.get(horizontalRowRenderer.viewType) != null) {
            throw IllegalStateException("ViewRenderer already exist with this type: ${horizontalRowRenderer.viewType}")
        }
        registry.renderersByViewType.put(horizontalRowRenderer.viewType, horizontalRowRenderer)
        registry.renderersByItemClass.put(SortTypeItem::class.java, horizontalRowRenderer)

        val sortingItemRenderer = SortingItemRenderer()
        if (registry.renderersByViewType.get(sortingItemRenderer.viewType) != null) {
            throw IllegalStateException("ViewRenderer already exist with this type: ${sortingItemRenderer.viewType}")
        }
        registry.renderersByViewType.put(sortingItemRenderer.viewType, sortingItemRenderer)
        registry.renderersByItemClass.put(SortOrderItem::class.java, sortingItemRenderer)

        val doneItemRenderer = DoneItemRenderer()
        if (registry.renderersByViewType.get(doneItemRenderer.viewType) != null) {
            throw IllegalStateException("ViewRenderer already exist with this type: ${doneItemRenderer.viewType}")
        }
        registry.renderersByViewType.put(doneItemRenderer.viewType, doneItemRenderer)
        registry.renderersByItemClass.put(DoneItem::class.java, doneItemRenderer)

        adapter
    }

    /**
     * NONE skips locking, so this must only be read from the main thread. The factory builds
     * SortingViewModel from the fragment arguments, and the provider hands back the instance
     * scoped to this fragment.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory { SortingViewModel(arguments) })
                .get(SortingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = viewModel
        // These LiveData subscribe to the streams only while they have an active observer.
        val sortTypes = LiveDataReactiveStreams.fromPublisher(viewModel.selectedSortType.subject.asFlowable())
        val sortOrders = LiveDataReactiveStreams.fromPublisher(viewModel.selectedSortOrder.subject.asFlowable())

        val sortingSelection = MediatorLiveData<Pair<SortTypeItem, SortOrderItem>>()
        // The latest value of each stream is kept in these locals, which both sources share
        // through the closure below.
        var latestSortType: SortTypeItem? = null
        var latestSortOrder: SortOrderItem? = null
        // Publishes the selection once both the sort type and the sort order are known
        val publishSelection = {
            val sortType = latestSortType
            val sortOrder = latestSortOrder
            if (sortType != null && sortOrder != null) {
                // If a sort type arrives first, latestSortOrder is still null and nothing is
                // published. When the order arrives next, both are set and the pair goes out. From
                // then on, each change to either one sends a new pair.
                sortingSelection.value = sortType to sortOrder
            }
        }
        sortingSelection.addSource(sortTypes) { sortType ->
            latestSortType = sortType
            publishSelection()
        }
        sortingSelection.addSource(sortOrders) { sortOrder ->
            latestSortOrder = sortOrder
            publishSelection()
        }

        // createItems runs again for every new pair, rebuilding the full list.
        val items = Transformations.map(sortingSelection) { (sortType, sortOrder) ->
            viewModel.createItems(sortType, sortOrder)
        }
        // This observer is tied to the fragment's lifecycle rather than the view's, so it is
        // registered once per fragment instance.
        items.observe(this, Observer(adapter::setItems))
    }

    override fun getLayoutResId(): Int = layoutResId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.apply {
            adapter = this@SortingBottomSheetDialogFragment.adapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        // The tapped view and position are ignored, because handleEvent only needs the item.
        adapter.eventCallback = { event, view, position ->
            handleEvent(this, event)
        }

        // If the view is already laid out with no layout pending, the sheet is expanded at once.
        // Otherwise the listener waits for the first layout and removes itself, so expanding
        // happens only once.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            expandBottomSheet(this)
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    view.removeOnLayoutChangeListener(this)
                    expandBottomSheet(this@SortingBottomSheetDialogFragment)
                }
            })
        }
    }
}
