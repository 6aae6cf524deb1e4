package app.core

import com.evrizo.chuprin.tageditor.domain.billing.model.BillingError
import io.reactivex.Single
import io.reactivex.functions.Function

class BillingErrorFlowMapper<T, R>(val errorMapper: PurchaseAcknowledger) : Function<Throwable, Single<PurchaseProductsState>> {
    /**
     * BillingError becomes a failure outcome; any other error goes on as the server error the
     * verifier maps it to.
     */
    override fun apply(value: Throwable): Single<PurchaseProductsState> = when (val error = value) {
        is BillingError -> Single.just(PurchaseProductsState.Failure(error))
        else -> Single.error(errorMapper.verifier.toServerError(error))
    }
}
