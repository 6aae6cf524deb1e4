/*
 * Sets up a GridLayoutManager for the batch tag editing fragment by installing a span lookup.
 */
package app.core

import androidx.recyclerview.widget.GridLayoutManager

import com.evrizo.chuprin.tageditor.app.batchtags.view.BatchTagEditingFragment

class LayoutManagerInitializer(val fragment: BatchTagEditingFragment):
    UnaryFunction<GridLayoutManager, Unit> {
    override fun invoke(gridLayoutManager: GridLayoutManager) {
        // The fragment's spanCount is read only when this runs, so a later change to it needs
        // another call.
        gridLayoutManager.spanSizeLookup = GridSpanLookup(fragment.spanCount, 0)
    }
}
