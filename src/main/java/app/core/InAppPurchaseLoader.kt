package app.core

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

class InAppPurchaseLoader<T>(
    private val owner:PurchaseOwner,
    private val billingClient: BillingClient) : PurchaseQuery {

    /**
     * callback must be a PurchaseListener; any other PurchaseCallback fails the cast when the
     * response arrives.
     */
    override fun queryPurchases(callback:PurchaseCallback) {
        billingClient.queryPurchasesAsync(
            "inapp", object : PurchasesResponseListener {
                override fun onResponse(billingResult:BillingResult, purchases:List<Purchase>) {
                    BillingHooks.beforeResponse()
                    billingClient.CgNSGVIfezzyuR()
                    // Every non-OK result is reported as mapped error code 7, and the original
                    // response is not passed on.
                    if (isOk(billingResult)) {
                        (callback as PurchaseListener).onPurchases(purchases)
                    } else {
                        (callback as PurchaseListener).onError (
                            owner.errorMapper.toBillingError(7))
                    }
                }
            }
        )
    }
}
