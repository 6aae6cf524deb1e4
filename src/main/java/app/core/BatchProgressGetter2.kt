/*
 * Wraps PurchaseLogger's toBatchOperationResultProgress as a one-argument function object, so
 * callers can pass it wherever a Function1 is expected.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl

internal object BatchProgressGetter2 : FunctionReferenceImpl(
    1,
    PurchaseLogger::class.java,
    "toBatchOperationResultProgress",
    "toBatchOperationResultProgress()Lcom/evrizo/chuprin/tageditor/domain/batchoperation/model/BatchOperationResult\$Progress;",
    0
),
    Function1<Any, Any?> {

    override fun invoke(p1: Any): Any? {
        return (p1 as PurchaseLogger).toBatchOperationResultProgress()
    }
}
