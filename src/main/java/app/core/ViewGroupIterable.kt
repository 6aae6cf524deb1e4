/*
 * Makes a ViewGroup's direct children iterable, handing out a fresh index-based iterator on each
 * call.
 */
package app.core

import android.view.View
import android.view.ViewGroup

class ViewGroupIterable(val group: ViewGroup) : ElementSequence<View> {

    override fun iterator(): Iterator<View> {
        return ViewGroupIterator(group)
    }
}
