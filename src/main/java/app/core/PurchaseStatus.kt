package app.core

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Whether the store says the extended version is bought, which unlocks the batch operations on
 * large selections. Asked of the Play billing client each time; no answer counts as not bought.
 * Blocks, so it is called off the main thread.
 */
class PurchaseStatus(private val context: Context) {

    fun isUnlocked(): Boolean {
        val done = CountDownLatch(1)
        var bought: List<Purchase> = emptyList()
        val client = BillingClient.newBuilder(context).setListener { _, _ -> }.enablePendingPurchases().build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode != BillingClient.BillingResponseCode.OK) return done.countDown()
                client.queryPurchasesAsync(BillingClient.SkuType.INAPP) { queried, purchases ->
                    if (queried.responseCode == BillingClient.BillingResponseCode.OK) {
                        bought = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    }
                    done.countDown()
                }
            }

            override fun onBillingServiceDisconnected() = done.countDown()
        })
        done.await(10, TimeUnit.SECONDS)
        client.endConnection()
        val unlocking = EditionRegistry().editionNames.getValue(ProductEdition.EXTENDED_VERSION)
        return bought.any { unlocking in it.skus }
    }
}
