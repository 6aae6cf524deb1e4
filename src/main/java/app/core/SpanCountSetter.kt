/*
 * Callback that gives a grid layout manager a span size lookup built from the fragment's transform
 * options adapter.
 */
package app.core

import androidx.recyclerview.widget.GridLayoutManager

class SpanCountSetter(val owner: ExtractingTagsFromFilenameFragment2) :
    UnaryFunction {

    override fun invoke(p1: Any?) {
        // The argument must be a GridLayoutManager, or the cast fails.
        val layoutManager = p1 as GridLayoutManager
        layoutManager.spanSizeLookup = GridSpanLookup(this.owner.transformOptionsAdapter, 1)
    }
}
