/*
 * Runs a folder picker screen with a vertical list of folders and a horizontal row of path
 * segments, both filled from the view model's state. Clicks on folders, segments, the select
 * button and back become intents sent to the view model's store. Each new state replaces both
 * lists and hides the select button while loading. A Close event from the store ends the screen,
 * while the close icon closes it directly without involving the store.
 */
package com.evrizo.chuprin.tageditor.app.folders.picker.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.tageditor.support.BaseStoreFragment
import app.tageditor.support.FolderItem
import app.tageditor.support.FolderPickerIntent
import app.tageditor.support.FolderPickerViewModel
import app.tageditor.support.FolderRenderer
import app.tageditor.support.FolderStubRenderer
import app.tageditor.support.ListItem
import app.tageditor.support.PathSegmentItem
import app.tageditor.support.PathSegmentRenderer
import app.tageditor.support.PathSeparatorRenderer
import app.tageditor.support.RendererAdapter
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.transition.MaterialContainerTransform
import app.tageditor.support.ViewModelFactory
import app.tageditor.support.FragmentUtils
import app.tageditor.support.applyWindowInsets as applyListInsets
import app.tageditor.support.dpToPx
import app.tageditor.support.exhaustive
import app.tageditor.support.onViewClicked
import app.tageditor.support.setHorizontalLayoutManager
import app.tageditor.support.setVerticalLayoutManager
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.folders.picker.model.store.FolderPickerEvent
import kotlinx.android.synthetic.main.fragment_folder_picker.*

class FolderPickerFragment : BaseStoreFragment<FolderPickerIntent, FolderPickerViewModel>(
    layoutId = R.layout.fragment_folder_picker
) {
    private val folderAdapter = RendererAdapter<ListItem>().apply {
        addRenderer(FolderStubRenderer(2))
        addRenderer(FolderRenderer())
        // Only FolderItem clicks are forwarded; clicks on any other item type in this list do
        // nothing.
        onItemClickListener = { item, _, _ ->
            if (item is FolderItem) {
                dispatchEvent(FolderPickerIntent.FolderClick(item))
            }
        }
    }
    private val pathSegmentAdapter = RendererAdapter<ListItem>().apply {
        addRenderer(PathSegmentRenderer())
        addRenderer(PathSeparatorRenderer(3))
        // Only PathSegmentItem clicks are forwarded, so clicking any other item in this row does
        // nothing.
        onItemClickListener = { item, _, _ ->
            if (item is PathSegmentItem) {
                dispatchEvent(FolderPickerIntent.SegmentClick(item))
            }
        }
    }

    // Scoped to this fragment, so the same view model is returned after recreation and the factory
    // runs only when none exists yet; NONE skips locking, which holds only while first access
    // stays on one thread.
    override val viewModel: FolderPickerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory { FolderPickerViewModel() })
            .get(FolderPickerViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition = MaterialContainerTransform().apply {
            // The shared element starts and ends with the same 24 dp corners, converted to pixels.
            val cornerSize = requireContext().dpToPx(24)
            startShapeAppearanceModel = ShapeAppearanceModel().withCornerSize(cornerSize)
            endShapeAppearanceModel = ShapeAppearanceModel().withCornerSize(cornerSize)
        }
    }

    // Every back press becomes an intent and is reported as handled, leaving the outcome to the
    // store, which can answer with a Close event.
    override fun onBackPressed(): Boolean {
        dispatchEvent(FolderPickerIntent.BackClick)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentUtils.applyInsets(view)
        recyclerView.apply {
            adapter = folderAdapter
            setVerticalLayoutManager()
            applyListInsets()
        }
        filePathSegmentsRecyclerView.apply {
            adapter = pathSegmentAdapter
            setHorizontalLayoutManager()
        }
        closeImageView.setOnClickListener {
            it.onViewClicked()
            close()
        }
        chooseFolderFab.setOnClickListener {
            it.onViewClicked()
            dispatchEvent(FolderPickerIntent.SelectClick)
        }
        // Each emission replaces the items in both adapters wholesale instead of applying changes
        // on top.
        observe(viewModel.stateLiveData) { state ->
            folderAdapter.setItems(state.currentDirectoryFilesPath)
            pathSegmentAdapter.setItems(state.currentDirectoryPathSegments)
            // Hiding the button while loading stops a SelectClick from being sent before the
            // listing is ready.
            if (state.isLoading) {
                chooseFolderFab.hide()
            } else {
                chooseFolderFab.show()
            }
        }
        // One-off events come through their own stream, separate from state, and are routed to
        // handleEvent.
        observe(viewModel.eventLiveData, ::handleEvent)
    }

    private fun handleEvent(event: FolderPickerEvent) {
        // With exhaustive, the when is used as an expression, so every FolderPickerEvent case must
        // be handled here.
        when (event) {
            FolderPickerEvent.Close -> close()
        }.exhaustive()
    }

    // Every intent from this screen reaches the store through this single path.
    private fun dispatchEvent(event: FolderPickerIntent) {
        viewModel.store.dispatch(event)
    }

    companion object {
        const val initialPosition = 0
    }
}
