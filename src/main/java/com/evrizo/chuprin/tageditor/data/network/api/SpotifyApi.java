/*
 * Retrofit interface searching tracks by term, with type=track and limit=3 fixed in the query
 * string.
 */
package com.evrizo.chuprin.tageditor.data.network.api;

import com.evrizo.chuprin.tageditor.data.network.model.SpotifyTrack;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Single;

public interface SpotifyApi {

    @GET("?limit=3&type=track")
    Single<List<SpotifyTrack>> searchTracks(@Query("query") String term);
}
