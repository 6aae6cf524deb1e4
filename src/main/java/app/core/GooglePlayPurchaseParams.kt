/*
 * Bundles a billing client, a purchase and its SKU details; any of them may be null.
 */
package app.core

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

data class GooglePlayPurchaseParams(
        val billingClient: BillingClient?,
        val purchase: Purchase?,
        val skuDetails: SkuDetails?
)
