/*
 * Retrofit interface for the iTunes search endpoint, called once for albums and once for songs.
 */
package com.evrizo.chuprin.tageditor.common.mvp.model.tagSearch.source.itunes;

import com.evrizo.chuprin.tageditor.common.mvp.model.tagSearch.source.itunes.entity.ITunesAlbum;
import com.evrizo.chuprin.tageditor.common.mvp.model.tagSearch.source.itunes.entity.ITunesSong;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Api for ITunes.
 */

public interface ITunesApi {
    /**
     * The fixed query parameters cap results at two albums; the caller's text goes into term.
     */
    @GET("search?entity=album&limit=2")
    Observable<List<ITunesAlbum>> getITunesAlbums(@Query("term") String query);

    /**
     * Same search path, asking for at most two songs.
     */
    @GET("search?entity=song&limit=2")
    Observable<List<ITunesSong>> getITunesSongs(@Query("term") String query);
}
