/*
 * Retrofit interface that fetches cover art for one release, putting mbid into the path and
 * returning an RxJava Single.
 */
package com.evrizo.chuprin.tageditor.data.network.api;

import com.evrizo.chuprin.tageditor.data.network.model.CoverArtResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Single;

public interface CoverArtArchiveApi {

    @GET("release/{mbid}")
    Single<CoverArtResponse> getReleaseCoverArt(@Path("mbid") String mbid);
}
