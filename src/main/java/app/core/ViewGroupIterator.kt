/*
 * Walks a ViewGroup's direct children by position, reading childCount live on every hasNext check.
 */
package app.core

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(val viewGroup: ViewGroup) : MutableIterator<View> {

    var index = 0

    override fun hasNext(): Boolean {
        return this.index < this.viewGroup.childCount
    }

    override fun next(): View {
        // Returns the child at the current index and then advances; a null child throws
        // IndexOutOfBoundsException.
        return this.viewGroup.getChildAt(this.index++) ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        // Steps back and removes the child returned last, so the next child, now shifted down one
        // place, is not skipped.
        this.viewGroup.removeViewAt(--this.index)
    }
}
