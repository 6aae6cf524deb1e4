/*
 * Searches recordings through MusicBrainzApi and turns each response into tag matches with the
 * given EntryFactory. Field searches build a query string that searchRecordingsByQuery sends, and
 * an empty query or any API error yields an empty list instead of a failure.
 */
package app.core

import io.reactivex.Single

class MusicBrainzTagMatchRepository(
        val api: MusicBrainzApi,
        val mapper: EntryFactory
) : TagSearchApi {

    override fun searchTags(
            artist: kotlin.String,
            album: kotlin.String,
            trackTitle: kotlin.String
    ): Single<List<TagMatch>> {
        // Joins the non-empty fields into a single "field:value AND ..." query
        val queryBuilder = StringBuilder()
        // For artist "A", an empty album and track "T" this yields "artist:A AND track:T", because
        // each separator is added only when a later field is non-empty.
        if (artist.isNotEmpty()) {
            queryBuilder.append("artist:").append(artist)
            if (album.isNotEmpty() || trackTitle.isNotEmpty()) queryBuilder.append(" AND ")
        }
        if (album.isNotEmpty()) {
            queryBuilder.append("album:").append(album)
            if (trackTitle.isNotEmpty()) queryBuilder.append(" AND ")
        }
        if (trackTitle.isNotEmpty()) queryBuilder.append("track:").append(trackTitle)
        return searchRecordingsByQuery(queryBuilder.toString())
    }

    fun searchRecordingsByQuery(query: kotlin.String): Single<List<TagMatch>> {
        // Returns without calling the API, so searchTags with all fields empty gives no matches.
        if (query.isEmpty()) return Single.just(emptyList())
        return api.searchRecordings(query).map(RecordingsResponseMapper(mapper))
                .onErrorReturn(EmptyResultOnError)
    }

    override fun searchTitle(trackTitle: kotlin.String): Single<List<TagMatch>> {
        // Sends the raw title as the query, with no track: prefix.
        return searchRecordingsByQuery(trackTitle)
    }

    object EmptyResultOnError : MapperFactory<Throwable, List<TagMatch>> {
        override operator fun invoke(throwable: Throwable): List<TagMatch> {
            return emptyList()
        }
    }

    class RecordingsResponseMapper(entryFactory: EntryFactory) : MapperFactory<RecordingsResponse, List<TagMatch>> {
        private val mapper: EntryFactory

        init {
            mapper = entryFactory
        }

        override operator fun invoke(recordingsResponse: RecordingsResponse): List<TagMatch> {
            return mapper.mapToTagMatches(recordingsResponse)
        }
    }
}
