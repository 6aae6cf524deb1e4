/*
 * Retrofit interface for a Spotify track search capped at three results.
 */
package com.evrizo.chuprin.tageditor.common.mvp.model.tagSearch.source.spotify;

import com.evrizo.chuprin.tageditor.common.mvp.model.tagSearch.source.spotify.entity.SpotifyTrack;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Api for Spotify.
 */

public interface SpotifyApi {

    /**
     * Only the query text varies; type and limit are fixed in the path.
     */
    @GET("?limit=3&type=track")
    Observable<List<SpotifyTrack>> getTracks(@Query("query") String query);
}
