/*
 * Translates integer billing result codes into domain BillingError values, split across service,
 * purchase and general error types.
 */
package app.core

import com.evrizo.chuprin.tageditor.domain.billing.model.BillingError
import com.evrizo.chuprin.tageditor.domain.billing.model.PurchaseError
import com.evrizo.chuprin.tageditor.domain.billing.model.ServiceError

class BillingErrorMapper {

   fun toBillingError(code: Int): BillingError {
      // Any code not listed here, such as 0 or 5, falls through to BillingError.Unknown.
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
