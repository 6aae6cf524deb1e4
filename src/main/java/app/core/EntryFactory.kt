package app.core

class EntryFactory {
    fun create(
        type: String,
        label: String?,
        enabled: Boolean,
        metadata: TrackMetadata,
        artist: ArtistInfo.ArtistDetails
    ): TagMatch? {
        val name = artist.getName()
        val title = metadata.getTitle()
        val year = metadata.getYear()
        val mediaPosition = metadata.getMediaPosition()
        val trackLength = metadata.getTrackLength()
        val trackNumber = metadata.getTrackNumber()
        val coverArtUrl = metadata.getCoverArtUrl()
        val comment = metadata.getComment()

        // Both name and title must be non-empty, or no match is made.
        if (name.isNullOrEmpty() || title.isNullOrEmpty()) {
            return null
        } else {
            // A null label, cover URL or comment becomes an empty string; year, position, length
            // and track number pass through unchanged.
            return TagMatch(
                name,
                title,
                label.orEmpty(),
                type,
                year,
                mediaPosition,
                trackLength,
                trackNumber,
                coverArtUrl.orEmpty(),
                comment.orEmpty(),
                enabled
            )
        }
    }
}
