/*
 * Turns purchase outcomes and thrown errors into user-facing text from string resources, as a
 * ResourceProvider implementation. Fixed properties give the restore and success messages, while
 * getErrorMessage picks a message by error type. Every lookup goes through getString to the
 * injected StringResources.
 */
package app.core

import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.domain.billing.model.BillingError
import com.evrizo.chuprin.tageditor.domain.billing.model.PurchaseError
import com.evrizo.chuprin.tageditor.domain.billing.model.ServiceError
import com.evrizo.chuprin.tageditor.domain.common.model.ServerError
import kotlin.NoWhenBranchMatchedException

class PurchaseMessageFormatter(
    val resources: StringResources
): ResourceProvider {

    /**
     * Shown when a restore finds nothing; the getter calls getString again on each read.
     */
    override val title: String
        get() = getString(R.string.purchase_no_purchases_to_restore_message)

    override val subtitle: String
        get() = getString(R.string.purchase_restored_message)

    /**
     * Returns null only for a user-cancelled purchase, so callers can skip showing anything in
     * that case.
     */
    override fun getErrorMessage(e: Throwable): String? {
        return if(e is ServerError) {
            // Because this when is used as an expression, it must cover every ServerError case, so
            // a new subtype will not compile until it is mapped here.
            when(e){
                is ServerError.Network -> getString(R.string.error_network_message)
                is ServerError.Http -> getString(R.string.error_server_message)
                is ServerError.Unknown -> getString(R.string.error_unknown_message)
            }
        }
        else if(e is BillingError){
            // Cases are matched by equality against single values, in order; a BillingError not
            // listed throws NoWhenBranchMatchedException instead of returning a message.
            when{
                e == BillingError.Unknown -> getString(R.string.error_unknown_message)
                e == ServiceError.NetworkError -> getString(R.string.error_network_message)
                e == BillingError.Unsupported -> getString(R.string.purchase_billing_not_supported_message)
                e == PurchaseError.ProductUnavailable -> getString(R.string.purchase_product_unavailable_message)
                e == PurchaseError.VerificationFailed -> getString(R.string.purchase_verification_failed_message)
                e == PurchaseError.FeatureNotSupported -> getString(R.string.purchase_feature_not_supported_message)
                e == PurchaseError.ProductAlreadyPurchased -> getString(R.string.purchase_product_already_purchased_message)
                e == ServiceError.Disconnected -> getString(R.string.purchase_unable_to_connect_to_billing_service_message)
                // A purchase cancelled by the user shows no message
                e == PurchaseError.UserCancelled -> null
                else -> throw NoWhenBranchMatchedException()
            }
        } else {
            // Any other Throwable, such as a plain IOException, falls back to the generic
            // unknown-error text.
            getString(R.string.error_unknown_message)
        }
    }

    override val name: String
        get() = getString(R.string.purchase_successful_message)

    fun getString(id: Int) = resources.getString(id)
}
