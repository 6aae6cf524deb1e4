package app.core

class ArtistSource(
    val artistSplitter: CallGrouper,
    val trackRepository: Span
) : ArtistRepository {

    override val artists: EventStream<List<Artist>>
        get() = trackRepository.tracks
            .map(artistSplitter::splitToArtists)

    /**
     * Wraps a possibly null artist in a ValueBox, so the stream emits a box rather than null.
     */
    override fun getArtist(artistId: Long): EventStream<ValueBox<Artist?>> = trackRepository.findTracks(artistId)
        .map { query ->
            CollectionHelpers.elementOrNull(artistSplitter.splitToArtists(query))
                .let { ValueBox(it) }
        }
}
