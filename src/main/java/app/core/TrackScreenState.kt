/*
 * Screen state whose only variant, Loaded, carries the list of tracks.
 */
package app.core

sealed class TrackScreenState {
    class Loaded(val items : List<Track>): TrackScreenState()
}
