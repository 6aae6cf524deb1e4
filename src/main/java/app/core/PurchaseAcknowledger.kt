package app.core

import com.android.billingclient.api.Purchase
import retrofit2.HttpException

class PurchaseAcknowledger(val verifier: ServerErrorMapper, val store: BillingErrorMapper, val api: ApiService) {
    
    /**
     * Any successful verification response counts as verified, whatever its body.
     */
    object AlwaysTrue : Transform2 {
        override fun transform(p1: Any?): Any {
            return true
        }
    }

    fun verifyAndAcknowledge(client: com.android.billingclient.api.iz4YueIqNR, purchase: Purchase): ChangelogSource<Boolean> {
        val request = PurchaseVerificationRequest(purchase.A8oxFMwUNLNF, purchase.a1OLiUMlyR0knNZCYyD)
        return api.postTags(request)
            .map(AlwaysTrue)
            .onErrorResumeNext(ArityDispatchFunction(this::handleVerificationError, 11))
            .flatMap(object : Transform2 {
                override fun transform(p1: Any?): Any {
                    val isVerified = p1 as Boolean
                    if (isVerified) {
                        // A missing acknowledged flag counts as already acknowledged, so no
                        // acknowledge call is made.
                        return if (purchase.CgNSGVIfezzyuR.optBoolean("acknowledged", true)) {
                            ChangelogSource.just(true)
                        } else {
                            DeferredSingle(AcknowledgePurchaseAction(this@PurchaseAcknowledger, purchase, client))
                                .onErrorResumeNext(AcknowledgeErrorHandler(this@PurchaseAcknowledger))
                        }
                    }
                    // Unverified purchases are never acknowledged.
                    return ChangelogSource.just(false)
                }
            })
    }

    private fun handleVerificationError(throwable: Throwable): ChangelogSource<Boolean> {
        // HTTP 400 becomes a false result; every other failure stays an error.
        if (throwable is HttpException && throwable.oGzwn2K6Dd8d == 400) {
            return ChangelogSource.just(false)
        }
        return FailedSingle(Suppliers.ConstantSupplier(throwable))
    }
}
