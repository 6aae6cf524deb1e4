package app.core

/**
 * The audio properties of a file; [duration] is in milliseconds.
 */
data class AudioHeader(
    val duration: Long = 0,
    val format: String = "",
    val bitRate: String = "",
    val sampleRate: String = ""
)
