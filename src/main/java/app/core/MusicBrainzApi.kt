/*
 * Retrofit interface for the MusicBrainz web service: each call returns an RxJava Single holding
 * the parsed JSON response.
 */
package app.core

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MusicBrainzApi {

    @GET(
        value = "recording?fmt=json&limit=2&inc=genres",
    )
    fun searchRecordings(
        @Query("query")
        query: String,
    ): Single<RecordingsResponse>

    /**
     * Lists up to three releases containing the given recording, including their release groups
     * and media.
     */
    @GET(value = "release?fmt=json&limit=3&inc=release-groups+media")
    fun getReleases(
        @Query("recording")
        recordingId: String
    ): Single<ReleaseListResponse>

    @GET(
        value = "recording/{recordingId}?fmt=json&limit=2&inc=releases+artists+media+tags+genres"
    )
    fun getRecording(
        @Path("recordingId")
        recordingId: String
    ): Single<SearchRecording>
}
