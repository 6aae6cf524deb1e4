/*
 * Renumbers cells by position: each TrackNumberChange gets its zero-based list index as text, so
 * the third cell gets "2"; other cells pass through unchanged.
 */
package app.core

import java.util.concurrent.Callable

class IndexedTagCallable<V>(val source: TracksNumerationState) : Callable<TrackScreenState> {
    override fun call(): TrackScreenState =
            TrackScreenState.Loaded(source.cells.mapIndexed { index, item ->
                when (item) {
                    is TrackNumberChange -> item.copy(newTrackNumber = index.toString())
                    else -> item
                }
            })
}
