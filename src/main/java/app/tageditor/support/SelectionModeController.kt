package app.tageditor.support

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment

/**
 * Runs a screen's selection mode: an action mode titled by the screen with the menu of the given callback,
 * the [appbar] frame and the [snackBarContainer] count bar, while [adapter] lets rows be selected.
 * Ending the action mode ends the selection.
 */
class SelectionModeController(
    private val fragment: Fragment,
    private val appbar: CabContainer,
    private val adapter: SelectableAdapter,
    private val snackBarContainer: SelectionSnackbar,
    actionMode: ActionMode.Callback
) {

    private val delegate: ActionMode.Callback = actionMode

    /** The running action mode, null outside the selection mode. */
    var actionMode: ActionMode? = null
        private set

    var selectionMode: SelectionMode? = null
        private set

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

    fun finishActionMode() {
        actionMode?.finish()
    }

    /**
     * Called when the selected rows change: the count bar follows.
     */
    fun onSelectionChanged() {
        snackBarContainer.update(fragment)
        actionMode?.invalidate()
    }
}
