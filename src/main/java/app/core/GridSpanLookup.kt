/*
 * Gives grid items a span size of 1 or 2, depending on the item type and the mode.
 */
package app.core

import androidx.recyclerview.widget.GridLayoutManager

class GridSpanLookup(val builder: AdapterBuilder, val mode: Int) :
    GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // In mode 0, RenamingPatternSource items and ListSubheaderCell items take 2 spans. Any
        // other mode gives 2 spans only to subheaders. A missing item always takes 2. For example,
        // in mode 1 a RenamingPatternSource at position 3 takes 1 span.
        var s: Int = when (mode) {
            0 -> {
                val item: Item? = CollectionUtils.getOrNull<Item>(
                                        builder.source.items,
                                        position
                )
                if (item != null && (item !is RenamingPatternSource) && (item !is ListSubheaderCell))
                    1
                else 2
            }
            else -> {
                val item: Item? = CollectionUtils.getOrNull<Item>(
                                        builder.source.items,
                                        position
                )
                if (item != null && item !is ListSubheaderCell)
                    1
                else 2
            }
        }
        return s
    }
}
