/*
 * Turns errors into single results: a BillingError is emitted as a successful Failure value, while
 * any other error is mapped through errorMapper.billingClient and emitted as an error.
 */
package app.core

import com.evrizo.chuprin.tageditor.domain.billing.model.BillingError

class BillingErrorMapper2<T, R>(
        @JvmField val errorMapper: PurchaseState
) : TypeMapper<Throwable, ResultSingle<ErrorSource>> {

    override fun apply(error: Throwable): ResultSingle<ErrorSource> = when (error) {
        is BillingError -> ResultSingleJust(ErrorSource.Failure(error))
        else -> ResultSingle.error(errorMapper.billingClient.map(error))
    }
}
