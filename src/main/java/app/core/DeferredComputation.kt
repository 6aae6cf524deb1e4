/*
 * Holds an owner, a request key and a mapper so that a later invoke runs queryFirst with them.
 */
package app.core

class DeferredComputation(
        val owner: CursorQueryHelper,
        val key: UriRequest,
        val mapper: UnaryFunction
) : LambdaBase(0), ResultSupplier<Any?> {

    override fun invoke(): Any? {
        val o = CursorQueryHelper.queryFirst(owner, key, mapper)
        // The query result is wrapped in a ValueBox even when it is null.
        return ValueBox(o)
    }
}
