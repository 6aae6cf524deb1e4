/*
 * Forwards each billing error it is invoked with to PurchaseViewModel.handleBillingError.
 */
package app.core

class BillingErrorHandler(private val viewModel: PurchaseViewModel) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) = viewModel.handleBillingError(error)
}
