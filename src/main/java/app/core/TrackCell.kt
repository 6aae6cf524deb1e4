package app.core

data class TrackCell(
    val trackId: Long,
    val title: String?,
    val artist: String?,
    val album: String?,
    val additionalInfo: String?,
    val track: MediaSource.MediaTrack?,
    val absolutePath: String?,
    val coverArt: FileReference?,
    val transitionName: String?,
    val sectionName: String?
) : Identifiable, TagValue, DurationProvider, Timestamped, Labeled {
    /**
     * Computed once at construction; every field is a val, so it always matches track.
     */
    override val selectionType: SelectionType = SelectionType.Tracks(track)

    override val label: String?
        get() = sectionName

    override val value: Any? = trackId

    /**
     * millis and id both return trackId, so one value serves as timestamp and identity.
     */
    override val millis: Long
        get() = trackId

    override val id: Long
        get() = trackId
}
