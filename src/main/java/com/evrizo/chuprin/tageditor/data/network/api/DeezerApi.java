/*
 * Retrofit interface for fetching a track by numeric id or searching by a free-text term.
 */
package com.evrizo.chuprin.tageditor.data.network.api;

import com.evrizo.chuprin.tageditor.data.network.model.deezer.DeezerSearchTrack;
import com.evrizo.chuprin.tageditor.data.network.model.deezer.DeezerTrack;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Single;

public interface DeezerApi {

    @GET("track/{id}?limit=3")
    Single<DeezerTrack> getTrack(@Path("id") int id);

    /**
     * The term is sent as the q query parameter, added to the fixed limit=3.
     */
    @GET("search?limit=3")
    Single<List<DeezerSearchTrack>> search(@Query("q") String term);
}
