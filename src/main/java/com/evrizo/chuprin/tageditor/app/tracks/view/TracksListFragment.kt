/*
 * Displays the home list of tracks on a shared list-fragment base, and opens a track screen when a
 * track row is tapped. View-model data arrives through updateList. A refresh replaces the rows and
 * scrolls to the top. Otherwise the rows are appended, and the onboarding plugin may start at a
 * target row. The filtering menu item opens a bottom-sheet list dialog, and the chosen cell comes
 * back through onBottomSheetCellClicked to the view model. The onboarding plugin is a lateinit
 * assigned in setupPlugins, so setupPlugins must run before updateList appends rows.
 */
package com.evrizo.chuprin.tageditor.app.tracks.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.model.cells.BaseCell
import com.evrizo.chuprin.tageditor.app.common.view.MenuConfig
import com.evrizo.chuprin.tageditor.app.common.view.dialog.bottomsheet.BottomSheetListDialogFragment
import com.evrizo.chuprin.tageditor.app.common.view.fragment.BaseListFragment
import com.evrizo.chuprin.tageditor.app.common.view.plugin.onboarding.OnboardingFlowFragmentPlugin
import com.evrizo.chuprin.tageditor.app.common.view.widget.fastscroll.FastScrollRecyclerView
import com.evrizo.chuprin.tageditor.app.files.view.adapter.layoutmanager.NpaLayoutManager
import com.evrizo.chuprin.tageditor.app.track.view.TrackFragment
import com.evrizo.chuprin.tageditor.app.tracks.model.HomeTracksListData
import com.evrizo.chuprin.tageditor.app.tracks.model.cells.TrackCell
import com.evrizo.chuprin.tageditor.app.tracks.model.viewmodel.TracksListViewModel
import com.evrizo.chuprin.tageditor.app.tracks.view.bottomsheet.TracksListFilteringBottomSheetCellArgument
import com.evrizo.chuprin.tageditor.domain.analytics.model.screens.BatchOperationScreenSource
import com.evrizo.chuprin.tageditor.domain.analytics.model.screens.TrackScreenAnalyticsEvent
import com.evrizo.chuprin.tageditor.domain.sorting.model.SortingAppSection
import unnamed.HeaderCellRenderer
import unnamed.MusicEditingOnboardingAction
import unnamed.TrackArgument
import unnamed.TrackCellRenderer
import unnamed.ViewModelFactoryWrapper
import unnamed.add
import unnamed.safeNavigate

class TracksListFragment : BaseListFragment<HomeTracksListData, TracksListViewModel>(), BottomSheetListDialogFragment.Callback<TracksListFilteringBottomSheetCellArgument> {

    /**
     * The view model is built on first access without synchronization, so it is only read from the
     * main thread. Scoping it to this fragment makes ViewModelProvider return the same instance
     * across configuration changes.
     */
    override val viewModel: TracksListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactoryWrapper { TracksListViewModel() }).get(TracksListViewModel::class.java)
    }

    override val batchOperationScreenSource: BatchOperationScreenSource = BatchOperationScreenSource.TRACKS_LIST
    override val sortingAppSection: SortingAppSection = SortingAppSection.HOME_TRACKS
    override val toolbarTitleStringRes: Int = R.string.tracks

    /**
     * Reading this before setupPlugins assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var onboardingFlowPlugin: OnboardingFlowFragmentPlugin

    override fun setupLayoutManager(): RecyclerView.LayoutManager {
        return NpaLayoutManager(requireContext())
    }

    /**
     * The bottom sheet calls back here with the tapped row, and only its filteringType reaches the
     * view model.
     */
    override fun onBottomSheetCellClicked(cell: TracksListFilteringBottomSheetCellArgument) {
        viewModel.onFilteringTypeSelected(cell.filteringType)
    }

    override fun setupPlugins() {
        super.setupPlugins()

        onboardingFlowPlugin = OnboardingFlowFragmentPlugin(this)
        addPlugin(onboardingFlowPlugin)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the clicked cell is used, and the other two callback values are ignored.
        listAdapter.onItemClick = { cell, _, _ -> handleCellClick(cell) }
    }

    override fun updateList(data: HomeTracksListData) {
        with(data) {
            homeContainer.setItems(items)
            // A refresh swaps in the whole list and jumps to the first row, so fresh results are
            // not shown from an old scroll offset.
            if (isRefresh) {
                listAdapter.replaceItems(tracks)

                requireView().findViewById<FastScrollRecyclerView>(R.id.recyclerView).scrollToPosition(0)
            } else {
                // Inside with, plain this is the data object, so the fragment is passed as
                // this@TracksListFragment. The onboarding only starts when scrollTarget returns a
                // non-null target, and it is anchored at that target's index.
                listAdapter.appendItems(tracks) {
                    val shownEventEvent = scrollTarget()
                    if (shownEventEvent != null) {
                        onboardingFlowPlugin.showOnboarding(MusicEditingOnboardingAction(this@TracksListFragment, shownEventEvent.index()))
                    }
                }
            }
        }
    }

    private fun navigateToTrack(cell: TrackCell, screenSource: TrackScreenAnalyticsEvent.Source) {
        val trackArgument = TrackArgument(cell.trackId, screenSource)
        // The bundle key is TrackFragment's class name followed by a fixed suffix, and its value
        // carries the track id and the analytics source.
        parentNavController.safeNavigate(
                R.id.action_home_to_track,
                bundleOf("${TrackFragment::class.java.name}_FRAGMENT_ARG_KEY" to trackArgument)
        )
    }

    protected open fun handleCellClick(cell: BaseCell) {
        // Cells other than TrackCell, such as headers, are ignored on click.
        when (cell) {
            is TrackCell -> navigateToTrack(cell, TrackScreenAnalyticsEvent.Source.HOME_TRACKS)
        }
    }

    override fun registerRenderers() {
        listAdapter.renderers.register(TrackCellRenderer())
        listAdapter.renderers.register(HeaderCellRenderer())
    }

    override fun createMenu(): MenuConfig = super.createMenu().apply {

        inflate(R.menu.menu_tracks_list_filtering)

        setOnMenuItemClick {
            if (it.itemId == R.id.menu_action_filtering) {
                val currentFilterArgument = viewModel.currentFilterArgument
                val dialogTag = "${BottomSheetListDialogFragment::class.java.name}_TAG"
                // The fixed tag lets an already attached dialog be found and reused, and a new one
                // is created by reflection only when none is found.
                val dialogFragment = childFragmentManager.findFragmentByTag(dialogTag)
                        ?: BottomSheetListDialogFragment::class.java.newInstance()
                // Nothing is shown once the fragment manager has saved its state, because a
                // transaction committed after that point can fail.
                if (dialogFragment is DialogFragment && !dialogFragment.isStateSaved) {
                    // Without a current filter, the dialog keeps whatever arguments it already
                    // had.
                    if (currentFilterArgument != null) {
                        dialogFragment.arguments = bundleOf(
                                "${BottomSheetListDialogFragment::class.java.name}_FRAGMENT_ARG_KEY" to currentFilterArgument
                        )
                    }
                    childFragmentManager.add(dialogFragment, dialogTag)
                }
            }
        }

    }
}
