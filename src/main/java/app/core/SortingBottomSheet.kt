/*
 * Shows the sort options for one list type. A ViewModel built from that list's sorting preferences
 * supplies a direction stream and a criterion stream. These are combined and rendered as cells by
 * a renderer-based adapter. On view creation the recycler gets the adapter, the sheet is expanded
 * once layout is done, and the combined stream is observed for the view's lifetime. Looked-up
 * views are cached per view and cleared in onDestroyView.
 */
package app.core

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.AdapterFixRecyclerView
import app.tageditor.support.AppComponent
import app.tageditor.support.ViewModelFactory

/**
 * The sort sheet of a list (its [ListType] in the arguments): the list's criteria and both
 * directions to choose from, stored for the list by the apply button.
 */
class SortingBottomSheet : BaseBottomSheetFragment() {

    val layoutId: Int = R.layout.dialog_fragment_sorting_bottom_sheet

    /**
     * Holds views only while the fragment's view exists, since releaseResources clears it on
     * destroy.
     */
    private val viewIdCache = HashMap<Int, View?>()

    /**
     * The factory reads the list type from the arguments under the class name plus
     * "_FRAGMENT_ARG_KEY". A missing argument throws. ViewModelProvider calls the factory only
     * when the fragment's store has no instance yet. NONE means access must stay on the main
     * thread.
     */
    val viewModel: SortingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(viewModelStore, ViewModelFactory {
            val listType = requireArguments().getParcelable<EnumParcelable>(SortingBottomSheet::class.java.name + "_FRAGMENT_ARG_KEY")!!.value
            SortingViewModel(resources, AppComponent.Holder.instance!!.sortingPreferences(listType))
        })
            .get(SortingViewModel::class.java)
    }

    /**
     * Created once per fragment, not per view. The same adapter is reused after view recreation.
     * EmptyAnnotation items render as the apply button.
     */
    private val adapterLazy = lazy {
        AdapterBuilder<Item>(ListItemDiffCallback()).apply {
            registerRenderer<ListSubheaderCell>(ListSubheaderRenderer())
            registerRenderer<CriterionItem>(SortingCriteriaRenderer())
            registerRenderer<ToggleItem>(ToggleRenderer())
            registerRenderer<EmptyAnnotation>(SortingApplyButtonRenderer())
            onItemClick = ControlEventHandler(
                this@SortingBottomSheet
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
    }

    override fun layoutId(): Int {
        return layoutId
    }

    override fun releaseResources() {
        viewIdCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViewByIdCached<AdapterFixRecyclerView>(R.id.recyclerView).apply {
            adapter = adapterLazy.value
            layoutManager = LinearLayoutManager(context)
        }

        // When layout is still pending, the sheet's size is not final yet. Expansion therefore
        // waits for the next layout pass.
        if (!view.isLaidOut || view.isLayoutRequested) {
            view.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removes itself so the sheet is expanded only once.
                        v.removeOnLayoutChangeListener(this)
                        expandBottomSheet(this@SortingBottomSheet)
                    }

                }
            )
        } else {
            expandBottomSheet(this)
        }

        val sortingViewModel = viewModel
        val directionLd = sortingViewModel.toggleSubject.toLd()
        val criterionLd = sortingViewModel.sortModeSubject.toLd()
        val mediator = MediatorLiveData<kotlin.Pair<ToggleItem, CriterionItem>>()
        var latestDirection: ToggleItem? = null
        var latestCriterion: CriterionItem? = null
        // Publishes the latest value of both sources together
        val emitPair = {
            val direction = latestDirection
            val criterion = latestCriterion
            if (direction != null && criterion != null) {
                // Nothing is emitted until both sources have produced a value. For example, a
                // direction arriving first is held; the first criterion then emits the pair. A
                // later direction change emits a new pair with the same criterion.
                mediator.value = direction to criterion
            }
        }
        mediator.addSource(directionLd) {
            latestDirection = it
            emitPair()
        }
        mediator.addSource(criterionLd) {
            latestCriterion = it
            emitPair()
        }
        // Each pair rebuilds the whole cell list. Observing with viewLifecycleOwner stops updates
        // when the view is destroyed.
        mediator.map { sortingViewModel.cells(it.first, it.second) }
            .observe(viewLifecycleOwner, Observer(adapterLazy.value::setItems))
    }

    /** The choice is stored: the sheet closes. */
    fun onSortApplied() = dismiss()

    // Looks a view up in the fragment's root once and keeps it until the view is destroyed
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewByIdCached(id: Int): T {
        // A stored null reads the same as a missing entry, so an id that was not found is looked
        // up again on the next call.
        var cached = viewIdCache[id]
        if (cached == null) {
            val root = view
            if (root != null) {
                cached = root.findViewById(id)
                viewIdCache[id] = cached
            }
        }
        return cached as T
    }

    companion object {

        const val DEFAULT_SORT_MODE = 0

        /**
         * Requires the dialog to be a BottomSheetDialog that has the design_bottom_sheet view.
         * Otherwise the cast or the !! throws. Setting EXPANDED shows the full list without
         * dragging.
         */
        fun expandBottomSheet(sheet: SortingBottomSheet) {
            BottomSheetBehavior.from(
                (sheet.dialog as BottomSheetDialog).findViewById(
                    R.id.design_bottom_sheet
                )!!
            ).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
