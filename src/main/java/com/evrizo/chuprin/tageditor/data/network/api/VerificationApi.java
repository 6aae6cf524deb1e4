/*
 * Retrofit interface calling the same v.php endpoint twice: GET checks availability and POST sends
 * a serialized VerificationRequest body.
 */
package com.evrizo.chuprin.tageditor.data.network.api;

import com.evrizo.chuprin.tageditor.data.network.model.VerificationRequest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Single;

public interface VerificationApi {

    @GET("v.php")
    Single<Void> checkApiAvailable();

    @POST("v.php")
    Single<Void> verify(@Body VerificationRequest data);
}
