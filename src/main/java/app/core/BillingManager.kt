package app.core

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

/**
 * Reads the billing client's answers: a call went through when its response code is OK.
 */
object BillingManager {
    fun isOk(result: BillingResult): Boolean = result.responseCode == BillingClient.BillingResponseCode.OK

    fun isSuccess(result: BillingResult): Boolean = isOk(result)
}

fun isOk(result: BillingResult): Boolean = BillingManager.isOk(result)

val BillingResult.isOk: Boolean
    @JvmName("isOkResult") get() = BillingManager.isOk(this)
