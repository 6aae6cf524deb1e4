package app.core

/**
 * The body posted to the verification server: the purchase's products and its token.
 */
class PurchaseVerificationRequest(val productIds: List<String>, val purchaseToken: String)
