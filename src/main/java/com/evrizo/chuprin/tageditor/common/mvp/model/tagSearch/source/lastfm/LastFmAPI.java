/*
 * Retrofit interface that calls Last.fm info methods for an album or an artist, both mapped to
 * LastFmImageInfo.
 */
package com.evrizo.chuprin.tageditor.common.mvp.model.tagSearch.source.lastfm;

import com.evrizo.chuprin.tageditor.common.mvp.model.tagSearch.source.lastfm.entity.LastFmImageInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Api for Last.fm.
 */

public interface LastFmAPI {

    /**
     * Autocorrect and JSON format are fixed in the URL; album and artist come from the arguments.
     */
    @GET("?autocorrect=1&format=json&method=album.getinfo&api_key=YOUR_LASTFM_API_KEY")
    Observable<LastFmImageInfo> getAlbumImage(@Query("album") String currentAlbum,
                                              @Query("artist") String currentArtist);

    /**
     * Artist-only variant using the artist.getinfo method.
     */
    @GET("?autocorrect=1&format=json&method=artist.getinfo&api_key=YOUR_LASTFM_API_KEY")
    Observable<LastFmImageInfo> getArtistImage(@Query("artist") String currentArtist);

}
