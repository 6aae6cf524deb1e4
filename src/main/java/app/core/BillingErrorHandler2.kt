/*
 * Binds handleBillingError to one PurchaseViewModel, giving a Function1 that forwards each
 * Throwable to that view model.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl

internal class BillingErrorHandler2(receiver: PurchaseViewModel) :
    FunctionReferenceImpl(1, receiver, PurchaseViewModel::class.java, "handleBillingError", "handleBillingError(Ljava/lang/Throwable;)V", 0),
    Function1<Throwable, Unit> {

    override fun invoke(p1: Throwable) {
        (this.receiver as PurchaseViewModel).handleBillingError(p1)
    }
}
