/*
 * Shows a track-numbering list, sends what the user does to TracksNumerationViewModel as view
 * actions, and renders what the model sends back. Click listeners, the sorting row and the list's
 * touch callbacks all dispatch through viewModel.actions. The model answers through three observed
 * streams: the list itself, one-off events, and whether saving is enabled. Closing goes through
 * the model, which may answer with an UnsavedChanges event; that dialog's buttons either save or
 * close, and a finished batch operation also closes the screen. The view model is created lazily
 * on first read and kept in the fragment's ViewModelStore.
 */
package com.evrizo.chuprin.tageditor.app.numeration.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrizo.chuprin.tageditor.R
import app.core.AdapterBuilder
import app.core.AlertDialogFragment
import app.core.DragSelectionCallback
import app.core.Item
import app.core.ListItemDiffCallback
import app.core.MviFragment
import app.core.NumerationCallback
import app.core.NumerationCell
import app.core.ParcelableRecord
import app.core.ScrollToPositionAction2
import app.core.TrackNumberChange
import app.core.TracksNumerationAction
import app.core.TracksNumerationCallback
import app.core.TracksNumerationEvent
import app.core.TracksNumerationSortingCell
import app.core.TracksNumerationViewAction
import app.core.TracksNumerationViewModel
import app.core.TypedArrayAdapterFactory
import app.core.UiUtils
import app.core.showDialog
import app.tageditor.support.BatchOperationResultHandler
import app.tageditor.support.BatchOperationResultState
import app.tageditor.support.FragmentUtils
import app.tageditor.support.ViewModelFactory
import kotlinx.android.synthetic.main.fragment_tracks_numeration.*

class TracksNumerationFragment : MviFragment<TracksNumerationViewAction, TracksNumerationViewModel>(R.layout.fragment_tracks_numeration),
    AlertDialogFragment.OnDialogActionListener, BatchOperationResultHandler {
    // "Yes" saves first; the screen closes later when the user confirms the finished operation.
    override fun onPositiveClick(requestCode: Int) {
        if (requestCode == REQUEST_CODE_UNSAVED_CHANGES) {
            viewModel.actions.dispatch(TracksNumerationViewAction.SaveAction)
        }
    }

    // "No" discards the edits: the screen closes at once and nothing is dispatched to the model.
    override fun onNegativeClick(requestCode: Int) {
        if (requestCode == REQUEST_CODE_UNSAVED_CHANGES) {
            closeScreen()
        }
    }

    // Back is always consumed here; the model's answer, for example an UnsavedChanges event,
    // decides what follows.
    override fun onBackPressed(): Boolean {
        viewModel.actions.dispatch(TracksNumerationViewAction.CloseAction)
        return true
    }

    // The list is set up before the observers are attached, so updateList can cast the
    // RecyclerView's layout manager even for the first list delivered.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        observe(viewModel.data, ::updateList)
        observe(viewModel.events, ::handleEvent)
        observe(viewModel.enabled, saveImageView::setEnabled)
    }

    override fun onBatchOperationFinished(result: BatchOperationResultState.Finished) {
        closeScreen()
    }

    // NONE skips locking, so this property must only be read from the main thread; the first read
    // runs ViewModelInitializer.
    override val viewModel: TracksNumerationViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(this, this))

    private val adapter = AdapterBuilder<Item>(ListItemDiffCallback()).apply {
        registerRenderer<TracksNumerationSortingCell>(NumerationCell(0))
        registerRenderer<TrackNumberChange>(NumerationCell(5))
        // Only the sorting row reacts to clicks; the track rows ignore them.
        onItemClick = { dataItem, _, _ ->
            if (dataItem is TracksNumerationSortingCell) {
                sendEvent(TracksNumerationViewAction.SingleValueAction(dataItem))
            }
        }
    }

    private fun initUi() {
        initList()
        initActionView()
    }

    private fun initActionView() {
        closeImageView.setOnClickListener(CloseClickListener(closeImageView, this))
        saveImageView.setOnClickListener(SaveClickListener(saveImageView, this))
    }

    private fun initList() {
        with(recyclerView) {
            // This tells RecyclerView that item changes do not change its own size, so it need not
            // relayout itself on every update.
            setHasFixedSize(true)
            // The qualified this is needed: inside with(recyclerView) a plain adapter would name
            // the RecyclerView's own property on both sides.
            adapter = this@TracksNumerationFragment.adapter
            layoutManager = LinearLayoutManager(context)
        }

        val callback = DragSelectionCallback(
            TracksNumerationAction(this),
            NumerationCallback(this)
        )

        // The touch helper hands list gestures to the two callbacks, and both of them are given
        // the fragment itself.
        ItemTouchHelper(callback).attachToRecyclerView(recyclerView)
    }

    // Remembers the first visible item and its offset, which are passed along with the new list.
    private fun updateList(items: List<Item>) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleViewPosition = layoutManager.findFirstVisibleItemPosition()
        // Worked example: if the first visible row has a decorated top of -30 px and a top
        // decoration of 6 px, the offset is -36. With no visible row (position -1, as with an
        // empty list) or no view at that position, the offset is 0.
        val topMargin = if (firstVisibleViewPosition >= 0) {
            val firstVisibleView = layoutManager.findViewByPosition(firstVisibleViewPosition)
            if (firstVisibleView != null) {
                layoutManager.getDecoratedTop(firstVisibleView) - layoutManager.getTopDecorationHeight(firstVisibleView)
            } else {
                0
            }
        } else {
            0
        }

        // A position of -1 is passed on unchanged when nothing is visible.
        val scrollCallback = with(layoutManager) {
            ScrollToPositionAction2(
                position = firstVisibleViewPosition,
                layoutManager = this,
                offset = topMargin
            )
        }

        // The new items and the scroll action are submitted together, so the remembered position
        // belongs to this very update.
        adapter.differ.submitList(items, scrollCallback)
    }

    private fun handleEvent(event: TracksNumerationEvent) {
        when {
            // A load error shows a message and leaves the screen at once, without asking about
            // unsaved changes.
            event == TracksNumerationEvent.Error -> {
                FragmentUtils.showMessage(this, R.string.error_data_loading_message)
                closeScreen()
            }
            event == TracksNumerationEvent.UnsavedChanges -> {
                // The request code ties this dialog's Yes and No buttons to onPositiveClick and
                // onNegativeClick.
                val dialogParams = ParcelableRecord(
                    getString(R.string.dialog_unsaved_changes_message),
                    null,
                    getString(R.string.dialog_button_yes),
                    getString(R.string.dialog_button_no),
                    null,
                    REQUEST_CODE_UNSAVED_CHANGES,
                    false,
                    false
                )
                showDialog<AlertDialogFragment>(dialogParams)
            }
            event is TracksNumerationEvent.Position -> {
                val position = event.position
                val items = event.items
                // The event's position must belong to a row that is currently laid out, because
                // the !! throws when no view holder is found.
                val view = recyclerView.findViewHolderForAdapterPosition(position)?.itemView!!

                val popupMenu = TypedArrayAdapterFactory(items.toTypedArray(), TracksNumerationCallback(this)::invoke)
                // showAsDropDown places the popup below its anchor. Shifting it up by the row's
                // height lines its top up with the row's top, so a 48 px row gives an offset of
                // -48.
                val offset = -view.height
                // require throws IllegalArgumentException with this message when the factory's
                // flag is already set.
                require(!popupMenu.isShowing) { "Popup window is already displayed" }
                val popupWindow = popupMenu.createPopupWindow(view.context)
                popupWindow.showAsDropDown(view, 0, offset)
                popupMenu.isShowing = true
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Both listeners call UiUtils.beforeClick on the icon they were built with before dispatching.
    // Close takes the same model path as Back.
    private class CloseClickListener(private val view: View, private val fragment: TracksNumerationFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            UiUtils.beforeClick(view)
            fragment.sendEvent(TracksNumerationViewAction.CloseAction)
        }
    }

    private class SaveClickListener(private val view: View, private val fragment: TracksNumerationFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            UiUtils.beforeClick(view)
            fragment.sendEvent(TracksNumerationViewAction.SaveAction)
        }
    }

    // ViewModelProvider returns the instance the fragment's store already holds for this class,
    // and uses the factory only when there is none yet.
    class ViewModelInitializer(val fragment: Fragment, val owner: TracksNumerationFragment) : () -> TracksNumerationViewModel {
        override fun invoke(): TracksNumerationViewModel {
            val factory = ViewModelFactory(TracksNumerationViewModelProvider(this))
            val provider = ViewModelProvider(fragment.viewModelStore, factory)
            return provider.get(TracksNumerationViewModel::class.java)
        }
    }

    // This is the one route by which the click listeners, the adapter and the companion helper
    // reach the model's dispatcher.
    private fun sendEvent(action: TracksNumerationViewAction) {
        viewModel.actions.dispatch(action)
    }

    companion object {
        /**
         * This code is shared by the unsaved-changes dialog and both button handlers.
         */
        private const val REQUEST_CODE_UNSAVED_CHANGES = 1001

        /**
         * Hands a gesture of the list (from its callbacks) to the fragment's view model.
         */
        @JvmStatic
        fun sendEvent(fragment: TracksNumerationFragment, action: TracksNumerationViewAction) = fragment.sendEvent(action)
    }
}
