/*
 * Shows a folder browser with two lists: the main list holds the files and folders of the view
 * model's current folder, and a horizontal breadcrumb strip holds the path segments from
 * rootFoldersFlow. Tapping a folder saves the main list's layout-manager state under the current
 * folder's absolute path, then asks the view model to enter the folder. A back press drops the
 * last path segment. updateList notices the folder change and restores any state saved for the new
 * folder. The scrollStates map is shared by the click handler, onBackPressed and updateList.
 * Tapping a track opens track editing instead.
 */
package com.evrizo.chuprin.tageditor.app.home.lists.folders.view

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.AdapterFixRecyclerView
import com.evrizo.chuprin.tageditor.app.common.view.widget.fastscroll.FastScrollRecyclerView
import com.evrizo.chuprin.tageditor.app.home.common.view.adapter.layoutmanager.NpaLayoutManager
import app.core.AdapterBuilder
import app.core.AlbumScope as AnalyticsScreen
import app.core.BaseListFragment
import app.core.TrackCell as CoverArtItem
import app.core.TrackCellDelegate as FileCellBinder
import app.core.FilePathSegmentCell
import app.core.FilePathSegmentItem
import app.core.FolderCellBinder
import app.core.FolderListViewModel
import app.core.GenreSelectionAdapter
import app.core.Item
import app.core.ListItemDiffCallback
import app.core.ListData as ListState
import app.core.ListType
import app.core.MediaFolderCell
import app.core.FilePathSegment as Section
import app.core.ScreenViewEvent as TrackEditingScreen
import app.core.hasStoragePermission

class HomeFoldersListFragment : BaseListFragment<ListState, FolderListViewModel>(R.layout.fragment_folders_list) {

    /**
     * LazyThreadSafetyMode.NONE does no locking. The first access builds the view model through
     * ViewModelInitializer, which asks a ViewModelProvider scoped to this fragment.
     */
    public override val viewModel: FolderListViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(this))

    override val adapter = GenreSelectionAdapter<Item>(ListItemDiffCallback())

    private val retainSelection = true
    override fun shouldHideBottomBar(): Boolean {
        return retainSelection
    }

    private val titleRes = R.string.folders
    override fun getTitleRes(): Int {
        return titleRes
    }

    /**
     * The base class gets the first chance to consume the press. Otherwise it goes up one folder
     * and returns false only at the root, so the press passes on. Example: segments [root, Music,
     * Rock] become [root, Music].
     */
    override fun onBackPressed(): Boolean {
        val baseHandled = super.onBackPressed()
        if (baseHandled) return true

        // Read before filePathSegments is replaced, so it names the folder being left.
        val oldPath = viewModel.rootSegment
        val handled = if (viewModel.rootSegment.isRoot()) {
            // already at the root folder, there is no parent to go back to
            false
        } else {
            val parentSegments = viewModel.filePathSegments.dropLast(1)
            val parentSegment = parentSegments.last()
            if (viewModel.isRememberLastFolderEnabled()) {
                viewModel.lastFolderStorage.save(parentSegment)
            }
            viewModel.filePathSegments = parentSegments
            true
        }
        // Forgetting the left folder's position means entering it again later starts at its top.
        if (handled) scrollStates.remove(oldPath.absolutePath)
        return handled
    }

    override fun getSortOptions(): ListType {
        return ListType.FOLDERS_LIST
    }

    override fun setupContent() {
        adapter.registerRenderer<CoverArtItem>(FileCellBinder())
        adapter.registerRenderer<MediaFolderCell>(FolderCellBinder())
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return NpaLayoutManager(requireContext())
    }

    override fun getScreenScope(): AnalyticsScreen {
        return AnalyticsScreen.HOME_FILES
    }

    /**
     * Folder whose items were last submitted. updateList compares it with rootSegment to tell
     * entering another folder from a refresh of the same one.
     */
    var lastSegment: Section? = null

    /**
     * Picks one of three paths. A new folder gets an asynchronous diff and then its saved state is
     * restored. The same folder with scrollToTop is reset and jumped to position 0. Otherwise
     * items are replaced and the position is kept. The subtitle is set in every case.
     */
    override fun updateList(newState: ListState) {
        val rootSegment = viewModel.rootSegment
        if (rootSegment != lastSegment) {
            lastSegment = rootSegment
            // once the folder's items are applied, restore the scroll position saved for it
            adapter.differ.submitList(newState.items) {
                // The commit callback runs later, when the view may already be gone, hence the
                // null check.
                val recyclerView = view?.findViewById<FastScrollRecyclerView>(R.id.recyclerView)
                if (recyclerView != null) {
                    val restored: Parcelable? = scrollStates[rootSegment.absolutePath]
                    if (restored != null) {
                        recyclerView.layoutManager?.onRestoreInstanceState(restored)
                    }
                }
            }
        } else if (newState.scrollToTop) {
            adapter.resetItems(newState.items)
            requireView().findViewById<FastScrollRecyclerView>(R.id.recyclerView)
                .scrollToPosition(DEFAULT_POSITION)
        } else {
            adapter.replaceItems(newState.items)
        }
        getBottomNavHost().setToolbarSubtitle(newState.title)
    }

    /**
     * Layout-manager states keyed by folder absolute path. It is held in memory only, so the
     * entries are lost with this fragment instance.
     */
    private val scrollStates = mutableMapOf<String, Parcelable>()

    companion object {
        const val DEFAULT_POSITION = 0
    }

    private val pathSegmentsAdapter = AdapterBuilder<Item>(ListItemDiffCallback())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is a field that outlives the view, and onViewCreated runs again whenever the
        // view is recreated, so the renderer is registered only once.
        if (!pathSegmentsAdapter.hasRenderers()) {
            pathSegmentsAdapter.registerRenderer<FilePathSegmentCell>(FilePathSegmentItem())
        }
        view.findViewById<AdapterFixRecyclerView>(R.id.filePathSegmentsRecyclerView).apply {
            adapter = pathSegmentsAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        pathSegmentsAdapter.onItemClick = { item, _, _ -> if (item is FilePathSegmentCell) viewModel.openSegment(item.filePathSegment) }
        adapter.onItemClick = { item, itemView, _ ->
            if (item is CoverArtItem) {
                navigateToTrackEditing(item, itemView, TrackEditingScreen.ScreenSource.HOME_FILES)
            } else if (item is MediaFolderCell) {
                // The state is stored under the folder being left. When back returns here,
                // updateList sees the folder change and restores this position.
                val state: Parcelable? = requireView().findViewById<FastScrollRecyclerView>(R.id.recyclerView).layoutManager?.onSaveInstanceState()
                if (state != null) scrollStates[viewModel.rootSegment.absolutePath!!] = state
                viewModel.goToDir(item.file)
            }
        }
        val menuAnchor = getBottomNavHost().getMenuDotsView()
        menuAnchor.setOnClickListener(
            SortMenuClickListener(
                menuAnchor,
                this
            )
        )

        // Observing with viewLifecycleOwner ties the breadcrumb updates to the view's lifetime,
        // not the fragment's.
        val rootFolders: LiveData<List<Item>> = viewModel.rootFoldersFlow
        rootFolders.observe(viewLifecycleOwner, Observer(SetItemsFunction(pathSegmentsAdapter)))
    }

    private fun loadMusicWithPermission() {
        viewModel.loadMusic(hasStoragePermission(this))
    }
}
