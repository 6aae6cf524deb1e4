package com.evrizo.chuprin.tageditor.app.home.lists.folders.view

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.toLiveData
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.AdapterFixRecyclerView
import com.evrizo.chuprin.tageditor.app.common.view.widget.fastscroll.FastScrollRecyclerView
import com.evrizo.chuprin.tageditor.app.home.common.view.adapter.layoutmanager.NpaLayoutManager
import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment
import app.core.AdapterBuilder
import app.core.AnalyticsScreen
import app.core.AppUtils
import app.core.BaseListFragment
import app.core.CellAdapter
import app.core.ContentType
import app.core.CoverArt
import app.core.CoverArtItem
import app.core.FileCellBinder
import app.core.FilePathSegmentCell
import app.core.FilePathSegmentsFunction
import app.core.FileSource
import app.core.FolderCellBinder
import app.core.FolderListViewModel
import app.core.GenreSelectionAdapter
import app.core.Item
import app.core.ItemDiffCallback
import app.core.ListState
import app.core.ListSubheaderBinder
import app.core.ListType
import app.core.MediaFolderCell
import app.core.ParcelableItem
import app.core.Section
import app.core.TrackEditingScreen
import app.core.createNavigatorExtras
import app.core.hasStoragePermission
import app.core.navigateSafely
import app.core.prepareSharedElementTransition

class HomeFoldersListFragment : BaseListFragment<ListState, FolderListViewModel>(R.layout.fragment_folders_list) {

    /**
     * The view model is created on first access. NONE does no locking, so it must only be accessed
     * from one thread.
     */
    override val viewModel: FolderListViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(this))

    private val adapter = GenreSelectionAdapter<Item>(ItemDiffCallback(2))

    private val retainSelection = true
    override fun shouldHideBottomBar(): Boolean {
        return retainSelection
    }

    private val titleRes = R.string.folders
    override fun getTitleRes(): Int {
        return titleRes
    }

    private val contentType = ContentType.FILES
    override fun getContentType(): ContentType {
        return contentType
    }

    override fun handleBackPressed(): Boolean {
        // The base class gets the back press first. Folder navigation runs only if the base did
        // not consume it.
        val baseHandled = super.handleBackPressed()
        if (baseHandled) return true

        val vm = viewModel
        // This is captured before filePathSegments changes, so the scroll state removed below
        // belongs to the folder being left.
        val oldPath = viewModel.rootSegment
        val handled = if (vm.rootSegment.isRoot) {
            // already at the root folder, there is no parent to go back to
            false
        } else {
            // last() throws on an empty list, so a non-root folder needs at least two segments.
            // The parent is saved before filePathSegments is reassigned, so the remembered folder
            // matches the one shown next.
            val parentSegments = vm.filePathSegments.dropLast(1)
            val parentSegment = parentSegments.last()
            if (vm.isRememberLastFolderEnabled()) {
                vm.lastFolderStorage.save(parentSegment)
            }
            vm.filePathSegments = parentSegments
            true
        }
        // Forgetting the left folder's state means that opening it again restores no old position.
        if (handled) scrollStates.remove(oldPath.absolutePath)
        return handled
    }

    override fun getSortOptions(): ListType {
        return ListType.FOLDERS_LIST
    }

    override fun getAdapter(): GenreSelectionAdapter<Item> {
        return adapter
    }

    override fun registerRenderers() {
        adapter.withRenderer(FileCellBinder())
        adapter.withRenderer(FolderCellBinder())
        adapter.withRenderer(CellAdapter())
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return NpaLayoutManager(requireContext())
    }

    override fun getItemDecoration(): AnalyticsScreen {
        return AnalyticsScreen.HOME_FILES
    }

    var lastSegment: Section? = null

    override fun updateList(newState: ListState) {
        val rootSegment = viewModel.rootSegment
        // A different rootSegment means another folder was opened. Only in that case is a saved
        // scroll state restored.
        if (rootSegment != lastSegment) {
            lastSegment = rootSegment
            // once the folder's items are applied, restore the scroll position saved for it
            adapter.differ.submitList(newState.items) {
                val recyclerView = view?.findViewById<FastScrollRecyclerView>(R.id.recyclerView)
                if (recyclerView != null) {
                    val restored: Parcelable? = scrollStates[rootSegment.absolutePath]
                    if (restored != null) {
                        recyclerView.layoutManager?.onRestoreInstanceState(restored)
                    }
                }
            }
        } else if (newState.scrollToTop) {
            // The same folder with scrollToTop set resets the items and jumps to the first row.
            adapter.resetItems(newState.items)
            requireView().findViewById<FastScrollRecyclerView>(R.id.recyclerView)
                .scrollToPosition(0)
        } else {
            adapter.replaceItems(newState.items)
        }
        bottomNavHost.isVisible = newState.bottomNavVisible
    }

    /**
     * Keyed by folder absolutePath. An entry is written when a subfolder is opened and removed on
     * back. It lives only as long as this fragment instance.
     */
    private val scrollStates = mutableMapOf<String, Parcelable>()

    companion object {
        const val DEFAULT_POSITION = 0
    }

    private val pathSegmentsAdapter = AdapterBuilder<Item>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is a field that outlives the view, so its renderers are registered only when
        // the view is first created.
        if (!pathSegmentsAdapter.hasRenderers()) {
            pathSegmentsAdapter.withRenderer(FilePathSegmentCell())
            pathSegmentsAdapter.withRenderer(ListSubheaderBinder(3))
        }
        view.findViewById<AdapterFixRecyclerView>(R.id.filePathSegmentsRecyclerView).apply {
            adapter = pathSegmentsAdapter
            AppUtils.setupHorizontalCarousel(this)
        }
        pathSegmentsAdapter.onItemClick = FilePathSegmentsFunction(this)
        adapter.onItemClick = { it, _, _ ->
            if (it is CoverArtItem) {
                val fileSource = when (val art = it.cover) {
                    is CoverArt.FullFileReference -> FileSource.FullFileSource(
                        art.absolutePath,
                        art.signature,
                        art.albumId
                    )
                    is CoverArt.PlainFileReference -> FileSource.PlainFileSource(
                        art.absolutePath,
                        art.signature
                    )
                }
                val args = ParcelableItem(
                    it.name,
                    TrackEditingScreen.ScreenSource.HOME_FILES,
                    it.payload,
                    fileSource
                )
                val controller: NavController = findNavController()
                val extras = createNavigatorExtras(adapter.sharedViews)
                // The shared element transition is prepared only when navigator extras could be
                // built.
                if (extras != null) {
                    prepareSharedElementTransition(mvbNTnCs1mCThTkGtw())
                }
                navigateSafely(
                    controller,
                    R.id.action_home_to_track_editing,
                    bundleOf(TrackEditingFragment::class.java.name + "_FRAGMENT_ARG_KEY" to args),
                    extras
                )
            } else if (it is MediaFolderCell) {
                // The current folder's position is stored before goToDir, so updateList can
                // restore it when the user comes back.
                val state: Parcelable? = requireView().findViewById<FastScrollRecyclerView>(R.id.recyclerView).layoutManager?.onSaveInstanceState()
                if (state != null) scrollStates[viewModel.rootSegment.absolutePath] = state
                viewModel.goToDir(it.file)
            }
        }
        permissionHelper.onPermissionGranted = ::loadMusicWithPermission
        val menuAnchor = bottomNavHost.view
        menuAnchor.setOnClickListener(
            SortMenuClickListener(
                menuAnchor,
                this
            )
        )

        val rootFolders: LiveData<List<Item>> = viewModel.rootFoldersFlow.toLiveData()
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        rootFolders.observe(viewLifecycleOwner, Observer(SetItemsFunction(pathSegmentsAdapter)))
    }

    private fun loadMusicWithPermission() {
        viewModel.loadMusic(hasStoragePermission(this))
    }
}
