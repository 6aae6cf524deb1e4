/*
 * Turns remote track results into tag matches. The tracks are first sorted with TagFilter, then
 * each artist, album, title, position, cover and disk number goes to the builder, and null results
 * are dropped.
 */
package app.core

internal class TagMatchMapper(private val parser: TrackNumberParser)
    : MapperFactory<List<RemoteTrack>, List<TagMatch>> {
    override fun invoke(value: List<RemoteTrack>): List<TagMatch> = value.sortedWith(TagFilter())
            .mapNotNull { track ->
                val releaseYear = track.releaseDate?.let { date -> parser.parse(date) }
                val albumReleaseYear = track.album?.releaseDate?.let { date -> parser.parse(date) }
                // The album's release year takes precedence over the track's own one
                TagMatch.TagMatchBuilder.build(
                        track.artist?.name, track.album?.title, track.title, null,
                        albumReleaseYear ?: releaseYear,
                        track.trackPosition, track.album?.coverUrl, track.diskNumber, null,
                        isFingerprintResult = false)
            }
}
