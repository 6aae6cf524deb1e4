/*
 * Lists audio formats with their file extensions and checks an extension against them, ignoring
 * case, so "MP3" matches.
 */
package app.core

enum class AudioFormat(val extension: String) {
    MP3("mp3"),
    OGG("ogg"),
    FLAC("flac"),
    WMA("wma"),
    MP4("mp4"),
    WAV("wav"),
    M4A("m4a");

    companion object {

        private val ALL = values()

        private val extensions = ALL.map { it.extension }

        fun isSupportedExtension(extension: String) =
            extensions.any { it.equals(extension, ignoreCase = true) }
    }

}
