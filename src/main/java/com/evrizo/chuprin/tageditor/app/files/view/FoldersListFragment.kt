/*
 * Shows a folder tree of music as two lists: a horizontal breadcrumb row of path segments and a
 * vertical list of folders and tracks. The view model owns the current path. The fragment compares
 * that path with the last segment it drew to decide whether to restore a saved scroll position or
 * keep the current one. Before opening a subfolder it saves the layout manager state under the
 * path being left. Going up, or jumping by breadcrumb, drops the saved state of the folder being
 * left. Menu checkboxes follow three view-model flags, both when the menu is prepared and whenever
 * the observed values change.
 */
package com.evrizo.chuprin.tageditor.app.files.view

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.model.HomeListData
import com.evrizo.chuprin.tageditor.app.common.model.cells.BaseCell
import com.evrizo.chuprin.tageditor.app.common.selection.view.adapter.SelectableAdapter
import com.evrizo.chuprin.tageditor.app.common.view.MenuConfig
import com.evrizo.chuprin.tageditor.app.common.view.adapter.DiffMultiViewAdapter
import com.evrizo.chuprin.tageditor.app.common.view.fragment.BaseListFragment
import com.evrizo.chuprin.tageditor.app.files.model.viewmodel.FoldersListViewModel
import com.evrizo.chuprin.tageditor.app.files.view.adapter.layoutmanager.NpaLayoutManager
import com.evrizo.chuprin.tageditor.app.track.view.TrackFragment
import com.evrizo.chuprin.tageditor.domain.analytics.model.screens.BatchOperationScreenSource
import com.evrizo.chuprin.tageditor.domain.files.model.FilePathSegment
import com.evrizo.chuprin.tageditor.domain.sorting.model.SortingAppSection
import kotlinx.android.synthetic.main.fragment_folders_list.*
import unnamed.CellDiffCallback
import unnamed.FilePathSegmentCell
import unnamed.FilePathSegmentCellRenderer
import unnamed.FolderCell
import unnamed.FolderCellRenderer
import unnamed.FoldersListViewModelInitializer
import unnamed.SeparatorCellRenderer
import unnamed.SourceScreen
import unnamed.SpaceCellRenderer
import unnamed.TrackCell
import unnamed.TrackCellRenderer
import unnamed.TrackFragmentArgs
import unnamed.ViewModelFactory
import unnamed.fixRecyclerView
import unnamed.navigateSafely

class FoldersListFragment : BaseListFragment<HomeListData, FoldersListViewModel>(R.layout.fragment_folders_list) {

    /**
     * Built on first access with no locking, so it must only be read from the main thread; the
     * factory's initializer receives this fragment.
     */
    override val viewModel: FoldersListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(FoldersListViewModelInitializer(this)))
            .get(FoldersListViewModel::class.java)
    }

    override val batchOperationScreenSource = BatchOperationScreenSource.FOLDERS_LIST

    /**
     * Breadcrumb adapter, kept apart from listAdapter; it is filled by observing viewModel.items
     * in onActivityCreated.
     */
    private val filePathSegmentsAdapter = DiffMultiViewAdapter<BaseCell>(CellDiffCallback())

    /**
     * Starts as null, so the first updateList always takes the changed-folder branch; the check
     * uses equals on FilePathSegment.
     */
    private var lastFilePathSegment: FilePathSegment? = null
    /**
     * Saved list positions keyed by folder path; a later save for the same path overwrites the
     * earlier one.
     */
    private val folderScrollStates = mutableMapOf<String, Parcelable>()

    override val listAdapter = SelectableAdapter<BaseCell>(CellDiffCallback())

    override val sortingAppSection = SortingAppSection.HOME_FILES

    override val toolbarTitleStringRes: Int = R.string.folders

    override fun setupLayoutManager(): RecyclerView.LayoutManager {
        return NpaLayoutManager(requireContext())
    }

    override fun updateList(data: HomeListData) {
        val currentPathSegment = viewModel.getCurrentFilePathSegment()
        // A new folder gets its own saved position, if any; within the same folder the position is
        // kept unless scrollToTop asks for a jump to the first row.
        if (currentPathSegment != lastFilePathSegment) {
            lastFilePathSegment = currentPathSegment
            // The restore runs in the setItems callback, once the new folder's items have been
            // applied.
            listAdapter.setItems(data.items) {
                restoreListState(currentPathSegment)
            }
        } else {
            if (data.scrollToTop) {
                listAdapter.replaceItems(data.items)
                recyclerView.scrollToPosition(0)
            } else listAdapter.setItems(data.items)
        }

        homeContainer.setBottomBarVisible(data.showBottomBar)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        with(viewModel) {
            observe(foldersFirst, ::updateFoldersFirstMenuItem)
            observe(items, filePathSegmentsAdapter::setItems)
            observe(rememberLastFolder, ::updateRememberLastFolderMenuItem)
            observe(showOnlyMusicFolders, ::updateShowOnlyFoldersWithMusicMenuItem)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is a field, so it outlives the view; this check keeps renderers from being
        // registered twice when the view is created again.
        if (!filePathSegmentsAdapter.hasRenderers) {
            filePathSegmentsAdapter.registry.register(FilePathSegmentCellRenderer())
            filePathSegmentsAdapter.registry.register(SeparatorCellRenderer())
        }

        // setup file path segments list
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        filePathSegmentsRecyclerView.apply {
            this.layoutManager = layoutManager
        }
        filePathSegmentsRecyclerView.adapter = filePathSegmentsAdapter
        fixRecyclerView(filePathSegmentsRecyclerView)

        filePathSegmentsAdapter.onItemClick = { cell, _, _ -> handleFilePathSegmentClick(cell) }
        listAdapter.onItemClick = { cell, _, _ -> handleCellClick(cell) }
        permissionView.onRetry = ::loadMusicWithPermission
    }

    protected fun handleCellClick(cell: BaseCell) {
        when (cell) {
            is TrackCell -> navController.navigateSafely(
                R.id.action_home_to_track,
                bundleOf(
                    TrackFragment::class.java.name + "_FRAGMENT_ARG_KEY" to TrackFragmentArgs(
                        track = cell.track,
                        sourceScreen = SourceScreen.Type.HOME_FILES
                    )
                )
            )

            is FolderCell -> {
                // The state must be saved before openFolder, because that call changes the current
                // segment and the key has to be the folder being left.
                val currentState = recyclerView.layoutManager?.onSaveInstanceState()
                if (currentState != null) {
                    folderScrollStates[viewModel.getCurrentFilePathSegment().path] = currentState
                }
                viewModel.openFolder(cell.segment)
            }
        }
    }

    override fun registerRenderers() {
        listAdapter.registry.register(TrackCellRenderer())
        listAdapter.registry.register(FolderCellRenderer())
        listAdapter.registry.register(SpaceCellRenderer())
    }

    override fun createMenu(): MenuConfig? {
        return super.createMenu().apply {
            inflate(R.menu.menu_folders_list)
            onPrepare += {
                updateFoldersFirstMenuItem(viewModel.isFoldersFirst())
                updateRememberLastFolderMenuItem(viewModel.isRememberLastFolder())
                updateShowOnlyFoldersWithMusicMenuItem(viewModel.isShowOnlyMusicFolders())
            }
            onItemClick = {
                when (it.itemId) {
                    // isChecked still holds the value from before the click, so its negation
                    // toggles the flag; the checkbox itself updates through the observers.
                    R.id.menu_action_folders_first -> viewModel.setFoldersFirst(!it.isChecked)
                    R.id.menu_action_remember_last_folder -> viewModel.setRememberLastFolder(!it.isChecked)
                    R.id.menu_action_show_only_music_folders -> viewModel.setShowOnlyMusicFolders(!it.isChecked)
                }
            }
        }
    }

    /**
     * The base class handles back first; if goUp makes no move, false is returned so the back
     * press goes on to the caller.
     */
    override fun handleBack(): Boolean {
        if (super.handleBack()) return true
        val previousSegment = viewModel.getCurrentFilePathSegment()
        val didMove = viewModel.goUp()
        if (didMove) {
            // The child's state is dropped so that re-entering it starts fresh, while the parent's
            // saved state stays for updateList to restore. For example, going back from /a/b to /a
            // removes the key /a/b and restores /a.
            folderScrollStates.remove(previousSegment.path)
        }
        return didMove
    }

    /**
     * Only FilePathSegmentCell reacts; separator cells in the breadcrumb are ignored.
     */
    private fun handleFilePathSegmentClick(cell: BaseCell) {
        if (cell !is FilePathSegmentCell) return
        val previousSegment = viewModel.getCurrentFilePathSegment()
        val didOpen = viewModel.openSegment(cell.segment)
        if (didOpen) {
            // Only the folder being left is cleared. Jumping from /a/b/c to /a removes /a/b/c but
            // keeps any state saved for /a/b.
            folderScrollStates.remove(previousSegment.path)
            reloadList()
        }
    }

    private fun updateFoldersFirstMenuItem(isChecked: Boolean) {
        // currentMenu may be null before the menu exists; onPrepare then sets the same values.
        currentMenu?.findItem(R.id.menu_action_folders_first)?.isChecked = isChecked
    }

    private fun updateRememberLastFolderMenuItem(isChecked: Boolean) {
        currentMenu?.findItem(R.id.menu_action_remember_last_folder)?.isChecked = isChecked
    }

    private fun updateShowOnlyFoldersWithMusicMenuItem(isChecked: Boolean) {
        currentMenu?.findItem(R.id.menu_action_show_only_music_folders)?.isChecked = isChecked
    }

    private fun restoreListState(segment: FilePathSegment) {
        // Returns early when the list view no longer exists.
        val recyclerView = recyclerView ?: return
        // Despite its name, this holds the saved Parcelable. If nothing was saved for the path,
        // the list keeps the position the adapter left it in.
        val layoutManager = folderScrollStates[segment.path] ?: return
        recyclerView.layoutManager?.onRestoreInstanceState(layoutManager)
    }
}
