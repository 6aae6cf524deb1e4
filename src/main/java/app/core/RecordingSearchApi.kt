/*
 * Retrofit API that searches recordings by audio fingerprint and duration and asks for JSON that
 * includes recording ids and sources.
 */
package app.core

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface RecordingSearchApi {

    @GET("?format=json&meta=recordingids+sources")
    fun searchRecordings(
        @Query("duration") duration: Int,
        @Query("client") clientKey: String,
        @Query("fingerprint") fingerprint: String,
    ): Single<SearchResponse>
}
