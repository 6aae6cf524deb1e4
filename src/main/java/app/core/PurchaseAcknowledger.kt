/*
 * Sends a purchase's SKUs and token to the backend, then acknowledges the purchase through the
 * billing client when needed. Any backend success becomes true, HTTP 400 becomes false, and other
 * errors propagate. A true result ends as true for purchases already acknowledged, and otherwise
 * continues into AcknowledgePurchaseAction.
 */
package app.core

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import retrofit2.HttpException

class PurchaseAcknowledger(val verifier: ServerErrorMapper, val store: BillingErrorMapper, val api: ApiService) {
    
    object AlwaysTrue : Function<Unit, Boolean> {
        override fun apply(p1: Unit): Boolean {
            return true
        }
    }

    fun verifyAndAcknowledge(client: BillingClient, purchase: Purchase): Single<Boolean> {
        val request = PurchaseVerificationRequest(purchase.skus, purchase.purchaseToken)
        return api.postTags(request)
            .map(AlwaysTrue)
            .onErrorResumeNext(Function { handleVerificationError(it) })
            .flatMap(object : Function<Boolean, SingleSource<Boolean>> {
                override fun apply(p1: Boolean): SingleSource<Boolean> {
                    val isVerified = p1
                    if (isVerified) {
                        // Purchases already acknowledged need no further billing call.
                        return if (purchase.isAcknowledged) {
                            Single.just(true)
                        } else {
                            Single.create(AcknowledgePurchaseAction<Boolean>(this@PurchaseAcknowledger, purchase, client))
                        }
                    }
                    return Single.just(false)
                }
            })
    }

    private fun handleVerificationError(throwable: Throwable): Single<Boolean> {
        // A 400 counts as a rejected purchase, so the chain yields false instead of failing.
        if (throwable is HttpException && throwable.code() == 400) {
            return Single.just(false)
        }
        return Single.error(throwable)
    }
}
