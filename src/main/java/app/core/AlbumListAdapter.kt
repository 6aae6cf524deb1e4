/*
 * Adapts a list of albums and tracks for selection, where one cell, the expandable albums
 * delegate, holds its own nested albums adapter with a separate selection. Whenever that delegate
 * reports isEmpty(), selecting all, querying, confirming, saving and restoring the selection go to
 * the nested adapter; otherwise they use this adapter's own tracker. The four cell delegates are
 * registered in the init block with unary plus.
 */
package app.core

import android.os.Bundle
import android.view.View

class AlbumListAdapter : GenreSelectionAdapter<Item>(ItemDiffer(1)) {
    val expandableRenderer: ArtistAlbumsDelegate

    init {
        // The lambdas tell the delegate whether this adapter's selection is active, pass item
        // clicks on to itemClickAction, and forward selection counts to this tracker's listener.
        expandableRenderer = ArtistAlbumsDelegate({ !selectionTracker.isEmpty() },
                { item: Item, view: View, pos: Int -> itemClickAction?.invoke(item, view, pos) },
                { selected: Int -> selectionTracker.onSelectionChanged?.invoke(selected) })
        +expandableRenderer
        +TrackCellDelegate()
        +SuggestionCellDelegate(2)
        +CellAdapter()
    }

    override fun canBeSelected(item: ListItem): Boolean {
        // Only track items can be selected here, and only while the albums delegate is not empty.
        return item is TrackItem && !expandableRenderer.isEmpty()
    }

    override fun isInSelectionMode(): Boolean {
        return super.isInSelectionMode() || expandableRenderer.isEmpty()
    }

    override fun selectAll() {
        if (expandableRenderer.isEmpty()) {
            expandableRenderer.albumsAdapter.selectAll()
        } else super.selectAll()
    }

    /**
     * The int marks which tracker was saved: 1 for the nested albums adapter, 2 for this adapter.
     * restoreSelection reads it back.
     */
    override fun saveSelection(outState: Bundle) {
        if (expandableRenderer.isEmpty()) {
            with(outState) {
                putParcelable("BUNDLE_SELECTION",
                        expandableRenderer.albumsAdapter.selectionTracker.selection)
                putInt("BUNDLE_SELECTED_LIST", 1)
            }
        } else {
            outState.putParcelable("BUNDLE_SELECTION", selectionTracker.selection)
            outState.putInt("BUNDLE_SELECTED_LIST", 2)
        }
    }

    override fun getSelectedItems() = if (expandableRenderer.isEmpty()) {
        expandableRenderer.albumsAdapter.getSelectedItems()
    } else super.getSelectedItems()

    override fun selectItems() {
        if (expandableRenderer.isEmpty()) {
            expandableRenderer.albumsAdapter.selectItems()
        } else super.selectItems()
    }

    override fun restoreSelection(savedState: Bundle?) {
        val v = savedState?.getInt("BUNDLE_SELECTED_LIST")
        // getInt returns 0 for a missing key, and v is null for a null bundle. Both cases fall to
        // else, which picks the target from the delegate's current state, as saving does.
        when (v) {
            2 -> super.restoreSelection(savedState)
            1 -> expandableRenderer.albumsAdapter.restoreSelection(savedState)
            else -> if (expandableRenderer.isEmpty()) {
                expandableRenderer.albumsAdapter.restoreSelection(null)
            } else super.restoreSelection(savedState)
        }
    }
}
