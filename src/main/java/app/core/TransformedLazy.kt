/*
 * Each call invokes the holder's source and passes its value to mapper.filter.
 */
package app.core

private class TransformedLazy(private val holder: ScopedDeferred, private val mapper: MediaVisitor) : ResultSupplier<Any> {
    override fun invoke(): Any {
        return mapper.filter(holder.source.invoke())
    }
}
