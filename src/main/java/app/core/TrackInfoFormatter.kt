/*
 * Formats a track as duration, lowercase file extension and file size joined by bullets, or as an
 * empty string when details are turned off.
 */
package app.core

class TrackInfoFormatter(
    val settings: RenamingScreenState,
) : Genre<MediaTrack> {
    override fun format(obj: MediaTrack): String = buildString {
        val showDetails = settings.showDetails()
            .value
        if (showDetails) {
            append(formatDuration(obj.duration))
            append(" • ")

            val ext = obj.getFileName()
                .getExtension()
                .lowercase()
            append(ext)
            append(" • ")

            append(formatFileSize(obj.fileSize))
        }
    }
}
