/*
 * Retrofit endpoints for the purchase backend. Both calls use the same relative path: POST carries
 * a VerificationRequest body, while GET sends nothing and only probes reachability.
 */
package com.evrizo.chuprin.tageditor.purchases.model;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Single;

import com.evrizo.chuprin.tageditor.purchases.model.entity.VerificationRequest;

/**
 * Api client for verifying purchases on the backend.
 */
public interface VerificationApi {
   @POST("v.php")
   Single<Void> verify(@Body VerificationRequest request);

   @GET("v.php")
   Single<Void> checkApiAvailable();
}
