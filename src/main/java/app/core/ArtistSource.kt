/*
 * Exposes artists by grouping the track repository's tracks with the splitter's groupBySecondKey,
 * both for the full list and for the tracks found for one artist id.
 */
package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ArtistSource(
    val artistSplitter: CallGrouper,
    val trackRepository: Span
) : ArtistRepository {

    override val artists: Flow<List<Artist>>
        get() = trackRepository.tracks
            .map(artistSplitter::groupBySecondKey)

    /**
     * Only the first group is kept; if grouping yields no group, the box holds null instead of the
     * flow failing.
     */
    override fun getArtist(artistId: Long): Flow<ValueBox<Artist?>> = trackRepository.findTracks(artistId)
        .map { query ->
            artistSplitter.groupBySecondKey(query).firstOrNull()
                .let { ValueBox(it) }
        }
}
