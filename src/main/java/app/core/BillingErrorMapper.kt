package app.core

import com.evrizo.chuprin.tageditor.domain.billing.model.BillingError
import com.evrizo.chuprin.tageditor.domain.billing.model.PurchaseError
import com.evrizo.chuprin.tageditor.domain.billing.model.ServiceError
import io.reactivex.Single
import io.reactivex.functions.Function

class BillingErrorMapper(val errorMapper: PurchaseAcknowledger? = null) : Function<Throwable, Single<PurchaseRestorationStatus>> {
    /**
     * A BillingError becomes a failure outcome; any other error goes on as the server error its
     * verifier maps it to.
     */
    override fun apply(value: Throwable): Single<PurchaseRestorationStatus> = when (val error = value) {
        is BillingError -> Single.just(PurchaseRestorationStatus.Failure(error))
        else -> Single.error(requireNotNull(errorMapper).verifier.toServerError(error))
    }

   fun toBillingError(code: Int): BillingError {
      // Each listed code maps to one error type; any other code, including 0 and 5, becomes
      // BillingError.Unknown.
      return when (code) {
         3 -> BillingError.Unsupported
         2 -> ServiceError.NetworkError
         -2 -> PurchaseError.FeatureNotSupported
         4 -> PurchaseError.ProductUnavailable
         1 -> PurchaseError.UserCancelled
         -1 -> ServiceError.Disconnected
         7 -> PurchaseError.ProductAlreadyPurchased
         else -> BillingError.Unknown
      }
   }
}
