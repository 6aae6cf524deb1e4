/*
 * Closed set of outcomes: progress with completed-of-total counts, a failure message, or a found
 * item.
 */
package app.core

sealed class ResultState {
    class Progress(
        val completed: Int,
        val total: Int,
        val message: String,
        val source: SelectionSource
    ) : ResultState()

    class Failed(val message: String) : ResultState()
    class Found(val item: TrackPlaybackButtonState) : ResultState()
}
