/*
 * Consumes a purchase result. For a loaded result, it enables each key in the item map and then
 * posts event 4.
 */
package app.core

class MapEntryConsumer<T : Any> internal constructor(private val owner: PurchaseHandler) : ResultConsumer<PurchaseResult> {
    override fun accept(purchaseResult: PurchaseResult?) {
        // Any other result, including null, is ignored and posts nothing.
        if (purchaseResult is PurchaseResult.Loaded) {
            for ((key, _) in purchaseResult.itemMap) {
                owner.first.enable(key)
            }
            owner.third.events().post(ClickOrSelectItemEvent(4))
        }
    }
}
