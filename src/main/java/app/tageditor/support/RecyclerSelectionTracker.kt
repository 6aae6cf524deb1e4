package app.tageditor.support

import androidx.recyclerview.widget.RecyclerView

/**
 * Reads the selection of the [SelectableAdapter] shown by [recyclerView].
 */
class RecyclerSelectionTracker(private val recyclerView: RecyclerView) {

    private val adapter: SelectableAdapter?
        get() = recyclerView.adapter as? SelectableAdapter

    val selectedCount: Int
        get() = adapter?.selectedCount ?: 0

    fun isSelecting(): Boolean = adapter?.selectionEnabled == true
}
