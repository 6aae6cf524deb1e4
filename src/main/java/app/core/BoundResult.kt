/*
 * Ties a track collection, passed to the base result, to a flag set.
 */
package app.core

class BoundResult(
        dxSet: ETrackCollection,
        val result: FlagSet) : BaseResult(dxSet), ResultMarker
