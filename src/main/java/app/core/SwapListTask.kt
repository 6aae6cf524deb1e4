/*
 * Callable that swaps two entries in a copy of the given list and returns the copy as a Loaded
 * screen state.
 */
package app.core

import java.util.Collections
import java.util.concurrent.Callable

class SwapListTask<T>(
        val list: List<TagFieldContainer2<T?>>,
        val fromIndex: Int,
        val toIndex: Int
) : Callable<TrackScreenState.Loaded> {

    override fun call(): TrackScreenState.Loaded {
        val swappedList = ArrayList(list)
        // Swapping the copy leaves the input list unchanged; an index outside the list throws
        // IndexOutOfBoundsException.
        Collections.swap(swappedList, fromIndex, toIndex)
        return TrackScreenState.Loaded(swappedList)
    }
}
