package app.tageditor.support

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import app.core.BatchModeBar
import app.core.BottomBarController
import app.core.FeatureType
import app.core.ResultSupplier
import com.evrizo.chuprin.tageditor.R

/**
 * Runs a screen's selection mode: an action mode titled by the screen with the menu of the given callback,
 * the [appbar] frame and the [snackBarContainer] count bar, while [adapter] lets rows be selected.
 * Ending the action mode ends the selection. Started with batch operations ([start]), it shows the
 * floating [BatchModeBar] in the screen's coordinatorLayout in place of the count bar.
 */
class SelectionModeController(
    private val fragment: Fragment,
    private val appbar: CabContainer,
    private val adapter: SelectableAdapter,
    private val snackBarContainer: SelectionSnackbar,
    actionModeCallback: ActionMode.Callback
) {

    private val delegate: ActionMode.Callback = actionModeCallback

    /** The running action mode, null outside the selection mode. */
    var actionMode: ActionMode? = null
        private set

    var selectionMode: SelectionMode? = null
        private set

    /** Told the batch operation tapped on the floating bar. */
    var onBatchOperation: ((FeatureType) -> Unit)? = null

    private var batchBar: BatchModeBar? = null

    private val callback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean =
            delegate.onCreateActionMode(mode, menu)

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean =
            delegate.onPrepareActionMode(mode, menu)

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean =
            delegate.onActionItemClicked(mode, item)

        override fun onDestroyActionMode(mode: ActionMode) {
            delegate.onDestroyActionMode(mode)
            adapter.selectionEnabled = false
            appbar.hide()
            snackBarContainer.dismiss()
            batchBar?.let { (it.parent as? ViewGroup)?.removeView(it) }
            batchBar = null
            this@SelectionModeController.actionMode = null
            selectionMode = null
        }
    }

    fun startSelectionMode(title: String, selectionMode: SelectionMode) {
        if (actionMode != null) return
        this.selectionMode = selectionMode
        adapter.selectionEnabled = true
        appbar.show()
        actionMode = fragment.requireActivity().startActionMode(callback)?.also { it.title = title }
    }

    /**
     * Starts the selection mode titled [title] with the floating bar of the batch [operations].
     */
    fun start(title: String, operations: List<FeatureType>) {
        if (actionMode != null) return
        startSelectionMode(title, SelectionMode.EDIT)
        val container = fragment.requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout)
        batchBar = BottomBarController.addBatchModeBar(fragment, container).also { bar ->
            bar.setupVisibleBatchOperations(operations)
            bar.setOnBatchOperationTypeClickListener { type -> onBatchOperation?.invoke(type) }
            bar.setCloseButtonClickListener(object : ResultSupplier<Unit> {
                override fun invoke() = finishActionMode()
            })
            bar.setSelectAllButtonClickListener(object : ResultSupplier<Unit> {
                override fun invoke() = adapter.selectAll()
            })
        }
        onSelectionChanged()
    }

    fun finishActionMode() {
        actionMode?.finish()
    }

    /**
     * Called when the selected rows change: the count bar follows.
     */
    fun onSelectionChanged() {
        val bar = batchBar
        if (bar == null) snackBarContainer.update(fragment) else {
            bar.setSelectionCountText(fragment.resources.getQuantityString(
                R.plurals.batch_mode_bar_selection_count, adapter.selectedCount, adapter.selectedCount))
        }
        actionMode?.invalidate()
    }
}
