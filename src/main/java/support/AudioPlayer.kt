package support

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * Plays one audio file at a time: [play] starts it and returns the state it goes through.
 */
interface AudioPlayer {

    fun play(trackPath: String): StateSource<PlaybackState>

    fun resume()

    fun pause()

    fun seekTo(msec: Int)

    /** Stops playback and lets the player go; the player is not used after this. */
    fun release()
}

/**
 * A player that follows a lifecycle (the app's process: it pauses when the app goes to the background).
 */
interface PlayerLifecycleObserver : DefaultLifecycleObserver

/**
 * Where a player stands; [duration] and [progress] are in milliseconds.
 */
sealed class PlaybackState {
    object Idle : PlaybackState()
    object Error : PlaybackState()
    data class Playing(val duration: Int, val progress: Int) : PlaybackState()
    data class Paused(val duration: Int, val progress: Int) : PlaybackState()
}
