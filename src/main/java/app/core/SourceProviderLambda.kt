/*
 * On each call, it returns the text of the value currently held by the outer holder's inner
 * reference.
 */
package app.core

class SourceProviderLambda constructor(
    val outer: SourceHolder
) : ResultSupplier<Any?> {
    override fun invoke(): Any? {
        return outer.inner.get().getText()
    }
}
