/*
 * Retrofit call posting a PurchaseVerificationRequest body to v.php, completing as Single<Unit>.
 */
package app.core

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST("v.php")
    fun postTags(@Body requestBody: PurchaseVerificationRequest): Single<Unit>
}
