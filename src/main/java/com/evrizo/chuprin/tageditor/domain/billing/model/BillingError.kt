package com.evrizo.chuprin.tageditor.domain.billing.model

/**
 * A failure of the Play billing service, as BillingErrorMapper maps its response codes. The
 * errors travel as throwables through the billing calls' error channels.
 */
open class BillingError(message: String) : Exception(message) {
    object Unknown : BillingError("Unknown billing error")
    object Unsupported : BillingError("Billing is not supported")
}

/** A failure of one purchase. */
sealed class PurchaseError(message: String) : BillingError(message) {
    object FeatureNotSupported : PurchaseError("Feature not supported")
    object ProductUnavailable : PurchaseError("Product unavailable")
    object UserCancelled : PurchaseError("Purchase cancelled by the user")
    object ProductAlreadyPurchased : PurchaseError("Product already purchased")
    object VerificationFailed : PurchaseError("Purchase verification failed")
}

/** The billing service could not be reached. */
sealed class ServiceError(message: String) : BillingError(message) {
    object NetworkError : ServiceError("Network error")
    object Disconnected : ServiceError("Billing service disconnected")
}
