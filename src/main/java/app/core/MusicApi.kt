/*
 * Retrofit endpoints for a music service: search asks for up to three hits as an RxJava Single,
 * searchFirst asks for one hit as a Retrofit Call, and getTrack fetches a track by id.
 */
package app.core

import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MusicApi {
    @GET("search?limit=3")
    fun search(@Query("q") query: String): Single<SearchResponse2>
    @GET("search?limit=1")
    fun searchFirst(@Query("q") query: String): Call<SearchResponse2>
    @GET("track/{trackId}?limit=3")
    fun getTrack(@Path("trackId") trackId: Int): Single<RemoteTrack>
}
