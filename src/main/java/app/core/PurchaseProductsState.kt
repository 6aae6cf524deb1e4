/*
 * The outcome of loading purchasable products: purchase info per edition, or a billing error.
 */
package app.core

import com.evrizo.chuprin.tageditor.domain.billing.model.BillingError

sealed class PurchaseProductsState() {
	/**
	 * Products default to an empty map.
	 */
	class Success(val products: Map<ProductEdition, PremiumPurchaseInfo> = emptyMap()) : PurchaseProductsState()
	class Failure(val error: BillingError) : PurchaseProductsState()
}
