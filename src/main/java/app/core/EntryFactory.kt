/*
 * Builds tag matches from release metadata and artist details, and turns recording search
 * responses into lists of them. createMatch reads the artist's name and the release's fields, and
 * rejects any pair without a name or title. mapToTagMatches calls it for the top releases of each
 * recording that has a primary artist.
 */
package app.core

class EntryFactory {
    fun createMatch(
        type: String,
        label: String?,
        enabled: Boolean,
        metadata: MusicBrainzRelease,
        artist: ArtistInfo.ArtistDetails
    ): TagMatch? {
        val name = artist.name
        val title = metadata.getTitle()
        val year = metadata.getYear()
        val mediaPosition = metadata.getMediaPosition()
        val trackLength = metadata.getTrackLength()
        val trackNumber = metadata.getTrackNumber()
        val coverArtUrl = metadata.getCoverArtUrl()
        val comment = metadata.getReleaseGroupCoverUrl()

        // A null or empty name or title gives null, which mapToTagMatches then drops through
        // mapNotNull.
        if (name.isNullOrEmpty() || title.isNullOrEmpty()) {
            return null
        } else {
            // A missing label, cover art URL or release-group cover URL becomes an empty string,
            // while the year and track fields pass through as read.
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

    /**
     * The matches of a recording search: for each recording, at most three of its releases in
     * [ReleaseComparator] order, as [TagMatchMapper2] maps a fingerprint's recording.
     */
    fun mapToTagMatches(response: RecordingsResponse): List<TagMatch> =
        response.recordings.orEmpty().flatMap { recording ->
            val artist = recording.getPrimaryArtist() ?: return@flatMap emptyList<TagMatch>()
            // Example: a recording with five releases is sorted, and only the first three are
            // mapped. Any that yield null are skipped, so each recording gives zero to three
            // matches, all disabled and typed by the artist's top genre.
            recording.releases.orEmpty().sortedWith(ReleaseComparator()).take(3)
                .mapNotNull { createMatch(artist.topGenre, recording.title, false, it, artist) }
        }
}
