/*
 * Retrofit interface that fetches the cover art for one release as an RxJava Observable.
 */
package com.evrizo.chuprin.tageditor.common.mvp.model.tagSearch.source.coverartarchive;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Api for Cover Art Archive.
 */
public interface CoverArtArchiveApi {

    /**
     * mbId fills the {mbid} path segment.
     */
    @GET("release/{mbid}")
    Observable<ReleaseCoverArt> getReleaseCoverArt(@Path("mbid") String mbId);

}
