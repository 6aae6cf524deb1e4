package app.core

data class TrackCell(
    val trackId: Long,
    val title: String?,
    val artist: String?,
    val album: String?,
    val additionalInfo: String?,
    val track: MediaTrack?,
    val absolutePath: String?,
    val coverArt: CoverArt?,
    val transitionName: String?,
    val sectionName: String?
) : TagValue<Long>, DurationProvider, Timestamped, Labeled, Identifiable {
    override fun getName(): SelectionType? = track?.let { SelectionType.Tracks(it) }

    override val label: String
        get() = sectionName.orEmpty()

    override val value: Long = trackId

    /**
     * millis, durationMillis and id all return trackId, so one value serves as timestamp,
     * selection key and identity.
     */
    override fun millis(): Long = trackId

    override val durationMillis: Long
        get() = trackId

    val id: Long
        get() = trackId
}
