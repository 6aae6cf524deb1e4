package app.tageditor.support

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.evrizo.chuprin.tageditor.R

/**
 * The bar at the bottom of a screen in selection mode: how many rows are selected, with a
 * "select all" action that runs [multiSelector]. It is shown in the view [containerId] of the
 * fragment, lifted by [marginDp].
 */
class SelectionSnackbar(
    @IdRes private val containerId: Int,
    private val marginDp: Int,
    private val tracker: RecyclerSelectionTracker,
    private val multiSelector: () -> Unit
) {

    private var snackbar: Snackbar? = null

    /**
     * Shows the current count, or hides the bar when nothing is selected.
     */
    fun update(fragment: Fragment) {
        val count = tracker.selectedCount
        if (count == 0) {
            dismiss()
            return
        }
        val text = fragment.resources.getQuantityString(R.plurals.selection_count, count, count)
        val bar = snackbar ?: Snackbar.make(fragment.requireView().findViewById(containerId), text, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.selection_select_all) { multiSelector() }
            .also {
                it.view.translationY = -marginDp * fragment.resources.displayMetrics.density
                snackbar = it
            }
        bar.setText(text)
        if (!bar.isShown) bar.show()
    }

    fun dismiss() {
        snackbar?.dismiss()
        snackbar = null
    }
}
