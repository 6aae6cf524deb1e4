package app.core

import io.reactivex.Single

/**
 * Repository that searches Deezer tracks and resolves the found track ids
 * into [TagMatch] results.
 */
class DeezerTrackSearchRepository(
    val trackNumberParser: TrackNumberParser,
    val searchApi: MusicApi,
) : TagSearchApi {
    override fun searchTitle(title: String): Single<List<TagMatch>> = searchByQuery(title)

    override fun searchTags(
        artist: String,
        album: String,
        title: String
    ): Single<List<TagMatch>> {
        // Filters are joined with no separator, so all three give artist:"A"album:"B"track:"C".
        // With all three empty, searchByQuery returns an empty list without calling the API.
        val query = buildString {
            if (artist.isNotEmpty()) append("artist:\"$artist\"")
            if (album.isNotEmpty()) append("album:\"$album\"")
            if (title.isNotEmpty()) append("track:\"$title\"")
        }
        return searchByQuery(query)
    }

    fun searchByQuery(query: String): Single<List<TagMatch>> {
        if (query.isEmpty()) return Single.just(emptyList())
        return searchApi.search(query)
            .map(::pickBestTrackIds)
            .flatMap { trackIds ->
                if (trackIds.isEmpty()) return@flatMap Single.just(emptyList<TagMatch>())
                // A track that fails to load is replaced by an empty response
                val remoteTracks = trackIds.map { trackId ->
                    searchApi.getTrack(trackId).onErrorReturnItem(RemoteTrack())
                }
                // zip keeps the order of trackIds, so the mapper receives the responses in rank
                // order.
                Single.zip(remoteTracks, DeezerTrackListMapper)
                    .map(TagMatchMapper(trackNumberParser))
            }
    }

    /**
     * Takes the ids of at most three search results, ordered by rank.
     */
    private fun pickBestTrackIds(response: SearchResponse2): List<Int> {
        return response.items
            ?.sortedBy { item -> item.rank }
            ?.mapNotNull { item -> item.id }
            ?.take(3)
            .orEmpty()
    }
}
