/*
 * Turns a flat track list into albums and artists: tracks with the same albumId become an Album,
 * and tracks with the same artistId are regrouped by album to form an Artist. An id of -1 never
 * yields a group.
 */
package app.core

class CallGrouper {
    /**
     * groupBy keeps keys in first-seen order, so albums come out in the order their first track
     * appears.
     */
    fun groupByFirstKey(tracks: List<TrackData>) = tracks.groupBy { it.albumId }.map { (albumId, tracks) ->
        if (albumId != -1L && tracks.isNotEmpty())
            Album(albumId, tracks)
        else null
    }.filterNotNull()

    /**
     * An artist is kept only if regrouping its tracks yields at least one album with tracks;
     * return@build null leaves the run block early.
     */
    fun groupBySecondKey(tracks: List<TrackData>) = tracks.groupBy { it.artistId }.map { (artistId, tracks) ->
        run build@{
            if (artistId != -1L) {
                with(groupByFirstKey(tracks)) {
                    if (isNotEmpty())
                        Artist(
                            artistId,
                            filterNot { it.tracks.isEmpty() }.takeIf(List<Album>::isNotEmpty)
                                ?: return@build null
                        )
                    else null
                }
            } else null
        }
    }.filterNotNull()
}
