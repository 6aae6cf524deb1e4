package app.core

/**
 * State of the track playback button.
 */
data class TrackPlaybackButtonState(
        val isEnabled: Boolean = false,
        val showPlayIcon: Boolean = true
)
