package app.tageditor.support

import app.core.ProductEdition

/**
 * What the purchase screen shows of a purchase under way: progress, a failure, a restore that found
 * nothing, or the bought product (with the error to show instead when that product cannot be used alone).
 */
sealed class PurchaseState {
    object Loading : PurchaseState()
    object NothingToRestore : PurchaseState()
    class Error(val error: Throwable) : PurchaseState()
    class Success(val product: ProductEdition, val error: Throwable?) : PurchaseState()
}
