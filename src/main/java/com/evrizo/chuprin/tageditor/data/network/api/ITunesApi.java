/*
 * Retrofit interface searching albums or songs by one term, each request fixed to its entity type
 * and limit=2.
 */
package com.evrizo.chuprin.tageditor.data.network.api;

import com.evrizo.chuprin.tageditor.data.network.model.itunes.ITunesAlbum;
import com.evrizo.chuprin.tageditor.data.network.model.itunes.ITunesSong;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Single;

public interface ITunesApi {

    @GET("search?entity=album&limit=2")
    Single<List<ITunesAlbum>> searchAlbums(@Query("term") String term);

    @GET("search?entity=song&limit=2")
    Single<List<ITunesSong>> searchSongs(@Query("term") String term);
}
