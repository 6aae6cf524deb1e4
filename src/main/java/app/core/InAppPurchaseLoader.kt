/*
 * Queries in-app purchases through the given BillingClient and hands the callback either the
 * purchase list or an error mapped from the response code.
 */
package app.core

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

class InAppPurchaseLoader<T>(
    private val owner:PurchaseOwner,
    private val billingClient: BillingClient) : PurchaseQuery {

    override fun queryPurchases(callback:PurchaseCallback) {
        // The callback must be a PurchaseListener; both casts below throw otherwise.
        billingClient.queryPurchasesAsync(
            "inapp", object : PurchasesResponseListener {
                override fun onQueryPurchasesResponse(billingResult:BillingResult, purchases:List<Purchase>) {
                    // The connection is closed before the result is handled, so this client is no
                    // longer connected for later queries.
                    billingClient.endConnection()
                    // Every non-OK result is reported as the error its response code maps to.
                    if (isOk(billingResult)) {
                        (callback as PurchaseListener).onPurchases(purchases)
                    } else {
                        (callback as PurchaseListener).onError (
                            owner.errorMapper.toBillingError(billingResult.responseCode))
                    }
                }
            }
        )
    }
}
