/*
 * Value holder whose equality and hash depend only on purchaseToken.
 */
package app.core

class PremiumPurchaseInfo(
    val purchaseToken: PurchaseToken
) {

    /**
     * Instances with equal tokens are equal, which keeps equals consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return other is PremiumPurchaseInfo && purchaseToken == other.purchaseToken
    }

    override fun hashCode(): Int {
        return purchaseToken.hashCode()
    }

    override fun toString(): String {
        return "PurchasedPremiumProductInfo(purchaseToken=$purchaseToken)"
    }
}
