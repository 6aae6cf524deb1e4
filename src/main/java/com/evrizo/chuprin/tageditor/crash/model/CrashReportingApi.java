/*
 * Posts a map of crash-report fields as the request body to m.php and returns an Rx Single with no
 * payload.
 */
package com.evrizo.chuprin.tageditor.crash.model;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Single;

public interface CrashReportingApi {
    @POST("m.php")
    Single<Void> sendMessage(@Body Map<String, String> message);
}
