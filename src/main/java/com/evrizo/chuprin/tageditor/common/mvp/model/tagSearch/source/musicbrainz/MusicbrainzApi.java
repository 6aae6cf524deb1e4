/*
 * Retrofit interface for MusicBrainz release and recording searches, each returning up to three
 * JSON results.
 */
package com.evrizo.chuprin.tageditor.common.mvp.model.tagSearch.source.musicbrainz;

import com.evrizo.chuprin.tageditor.common.mvp.model.tagSearch.source.musicbrainz.entity.MusicbrainzRecording;
import com.evrizo.chuprin.tageditor.common.mvp.model.tagSearch.source.musicbrainz.entity.MusicbrainzRelease;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Api for Musicbrainz
 */

public interface MusicbrainzApi {

    /**
     * The caller's search text goes into query; fmt and limit are fixed.
     */
    @GET("release?fmt=json&limit=3")
    Observable<List<MusicbrainzRelease>> getReleases(@Query("query") String query);

    /**
     * Same query shape against the recording resource.
     */
    @GET("recording?fmt=json&limit=3")
    Observable<List<MusicbrainzRecording>> getRecordings(@Query("query") String query);
}
