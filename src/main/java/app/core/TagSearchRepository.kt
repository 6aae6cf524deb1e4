package app.core

/**
 * Implementation of [TagSearch].
 */
class TagSearchRepository(
        @JvmField val api: AnnotationTypes,
        @JvmField val settings: SearchApi2
) : TagSearch {

    override fun searchTags(title: String, album: String, artist: String): SingleResult<List<TagSearchResult>> {
        // Artist, title and album are joined in that order, skipping empty parts; artist "A" and
        // album "B" give "A B".
        val query = buildString {
            if (artist.isNotEmpty()) {
                append("$artist ")
            }
            if (title.isNotEmpty()) {
                append("$title ")
            }
            if (album.isNotEmpty()) {
                append(album)
            }
        }.trim()
        return searchTagsByQuery(query)
    }

    override fun searchTitle(query: String): SingleResult<List<TagSearchResult>> {
        return searchTagsByQuery(query)
    }

    fun searchTagsByQuery(query: String): SingleResult<List<TagSearchResult>> {
        // An empty query, including all three parts empty, returns an empty list without calling
        // searchSongs.
        if (query.isEmpty()) {
            return JustResult(emptyList<TagSearchResult>())
        }
        // Search errors and a missing result list both end as an empty list, so callers never
        // receive a failure.
        return settings.searchSongs(query)
                .mapResult { response: SearchResponse ->
                    response.getResults()?.mapNotNull { item: SearchResponse.Item ->
                        val trackName = item.getTrackName()
                        val collectionName = item.getCollectionName()
                        val releaseDate = item.getReleaseDate()
                        val artistName = item.getArtistName()
                        val trackNumber = item.getTrackNumber()
                        val artworkUrl = item.getLargeArtworkUrl()
                        // The disc number may be given as a range such as "1-2"; its first part is used.
                        val discNumber = item.getDiscNumberText()?.let {
                            // A leading dash, as in "-2", skips the empty part and gives 2; text
                            // that does not parse gives null.
                            if (it.contains("-")) {
                                it.split("-")
                                        .firstOrNull { part -> part.isNotEmpty() }
                                        ?.toIntOrNull()
                            } else it.toIntOrNull()
                        }
                        TagSearchResult.Factory.createDefault(
                                TagSearchResult.FACTORY,
                                artistName,
                                collectionName,
                                releaseDate,
                                trackName,
                                discNumber,
                                trackNumber,
                                artworkUrl,
                                null,
                                null,
                                null,
                                false,
                                512
                        )
                    } ?: emptyList()
                }
                .onErrorResult { emptyList<TagSearchResult>() }
    }
}
