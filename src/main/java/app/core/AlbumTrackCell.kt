/*
 * Holds one track row of an album listing with optional display fields and exposes it through the
 * tag, duration and identity interfaces.
 */
package app.core

/**
 * Data class representing a track in an album.
 */
data class AlbumTrackCell(
        val id: Long,
        val title: String?,
        val number: String?,
        val fullTrack: MediaSource.MediaTrack?,
        val additionalInfo: String?,
        val absolutePath: String?,
        val transitionName: String?,
        val coverArt: FileReference?
)
    : TagValue, DurationProvider, Identifiable {

    override val timestamp = id
    override val durationMillis = id
    /**
     * Wraps fullTrack, which may be null, once when the cell is constructed.
     */
    override val transitionHolder = SelectionType.Tracks(fullTrack)
}
