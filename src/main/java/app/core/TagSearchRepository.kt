/*
 * Searches for track matches from free text, or from title, album and artist together. Each
 * returned track becomes a match. Blank queries and errors both give an empty list.
 */
package app.core

import io.reactivex.Single

/**
 * Implementation of [TagSearch].
 */
class TagSearchRepository(
        @JvmField val settings: SearchApi2
) : TagSearchApi {

    override fun searchTags(title: String, album: String, artist: String): Single<List<TagMatch>> {
        // Parts join in artist, title, album order. For example, artist "A", an empty title and
        // album "B" give "A B", and three empty parts give an empty query.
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

    override fun searchTitle(query: String): Single<List<TagMatch>> {
        return searchTagsByQuery(query)
    }

    fun searchTagsByQuery(query: String): Single<List<TagMatch>> {
        // An empty query returns at once, without calling searchSongs.
        if (query.isEmpty()) {
            return Single.just(emptyList<TagMatch>())
        }
        // Missing results become an empty list, and null results from build are dropped.
        return settings.searchSongs(query)
                .map { response: SearchResponse3 ->
                    response.results?.mapNotNull { item: SearchResponse3.Track ->
                        val trackName = item.trackName
                        val collectionName = item.collectionName
                        val releaseDate = item.releaseDate
                        val artistName = item.artistName
                        val trackNumber = item.trackNumber
                        val artworkUrl = item.largeArtworkUrl
                        // The disc number may be given as a range such as "1-2"; its first part is used.
                        val discNumber = item.discNumberText?.let {
                            // A leading dash leaves an empty first part, so "-2" gives 2. Text
                            // that is not a number gives null.
                            if (it.contains("-")) {
                                it.split("-")
                                        .firstOrNull { part -> part.isNotEmpty() }
                                        ?.toIntOrNull()
                            } else it.toIntOrNull()
                        }
                        // Release date text goes through TrackNumberParser, and matches from this
                        // search are flagged as not fingerprint results.
                        TagMatch.TagMatchBuilder.build(
                                artistName,
                                collectionName,
                                trackName,
                                item.primaryGenreName,
                                releaseDate?.let { TrackNumberParser().parse(it) },
                                trackNumber,
                                artworkUrl,
                                discNumber,
                                isFingerprintResult = false
                        )
                    } ?: emptyList()
                }
                .onErrorReturn { emptyList<TagMatch>() }
    }
}
