package app.core

/**
 * What the user does on the preview player: play or pause, or move to [Seek.position] (ms).
 */
sealed class TrackPlayerAction {
    object PlayPause : TrackPlayerAction()
    class Seek(val position: Int) : TrackPlayerAction()
}
