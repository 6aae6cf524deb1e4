/*
 * Retrofit interface searching releases or recordings by one term. Both request JSON and at most
 * three results.
 */
package com.evrizo.chuprin.tageditor.data.network.api;

import com.evrizo.chuprin.tageditor.data.network.model.musicbrainz.MusicbrainzRecording;
import com.evrizo.chuprin.tageditor.data.network.model.musicbrainz.MusicbrainzRelease;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Single;

public interface MusicbrainzApi {

    @GET("release?fmt=json&limit=3")
    Single<List<MusicbrainzRelease>> searchReleases(@Query("query") String term);

    @GET("recording?fmt=json&limit=3")
    Single<List<MusicbrainzRecording>> searchRecordings(@Query("query") String term);
}
