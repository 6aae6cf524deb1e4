package app.core

import kotlin.jvm.internal.FunctionReference

internal class PurchaseRestorationMapper(state: PurchaseState) :
	FunctionReference(
		1, state, PurchaseState::class.java, "mapToPurchaseRestorationStatus",
		"mapToPurchaseRestorationStatus(Ljava/util/List;)Lcom/evrizo/chuprin/tageditor/domain/billing/model/PurchaseRestorationStatus;",
		0
	), Function1<List<PurchaseState.PurchaseEntry>, PurchaseRestorationStatus> {
    override fun invoke(purchases: List<PurchaseState.PurchaseEntry>): PurchaseRestorationStatus {
        val map = purchases.mapNotNull { entry: PurchaseState.PurchaseEntry ->
            if (entry.isAcknowledged) {
                val token = entry.purchase.purchaseToken
                return@mapNotNull entry.productInfo to PremiumPurchaseInfo(token)
            } else {
                return@mapNotNull null
            }
        }.toMap()
        if (purchases.size != map.size && Diagnostics.level() > 0) {
            purchases.size
            map.size
        }
        return PurchaseRestorationStatus.Success(map)
    }
}
