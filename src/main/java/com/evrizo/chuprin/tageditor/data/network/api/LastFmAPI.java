/*
 * Retrofit interface that asks for album info or artist info. Every request carries fixed
 * autocorrect, format and method parameters.
 */
package com.evrizo.chuprin.tageditor.data.network.api;

import com.evrizo.chuprin.tageditor.data.network.model.lastfm.LastFmResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Single;

public interface LastFmAPI {

    @GET("?autocorrect=1&format=json&method=album.getinfo&api_key=YOUR_LASTFM_API_KEY")
    Single<LastFmResponse> getAlbumImage(@Query("album") String album, @Query("artist") String artist);

    @GET("?autocorrect=1&format=json&method=artist.getinfo&api_key=YOUR_LASTFM_API_KEY")
    Single<LastFmResponse> getArtistImage(@Query("artist") String artist);
}
