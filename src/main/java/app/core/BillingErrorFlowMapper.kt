package app.core

import com.evrizo.chuprin.tageditor.domain.billing.model.BillingError

class BillingErrorFlowMapper<T, R>(val errorMapper: PurchaseAcknowledger) : ValueMapper {
    /**
     * A null or non-Throwable value throws on the cast; BillingError becomes a failure outcome.
     */
    override fun map(value: Any?): Any? = when (val error = value as Throwable) {
        is BillingError -> ValueSource(Outcome.Failure<Any?>(error))
        else -> StreamSource.from(errorMapper.verifier.mapError(error))
    }
}
