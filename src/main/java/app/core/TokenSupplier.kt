/*
 * Zero-argument supplier that invokes the JS handle of the owner's resolved filter.
 */
package app.core

class TokenSupplier(
    val owner: DeferredFilterInvoke,
) : LambdaBase(0), ResultSupplier<Any?> {
    override fun invoke(): Any? = JsInvoker.invokeJs<Any?>(
        owner.jsTree.resolveFilter().getHandle(),
    )
}
