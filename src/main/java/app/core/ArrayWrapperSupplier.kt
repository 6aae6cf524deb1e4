/*
 * Wraps an array and returns a new SourceIterator over it on each call.
 */
package app.core

class ArrayWrapperSupplier(val array: Array<out Any?>) : ResultSupplier<Any?> {
    override fun invoke(): Any? {
        return SourceIterator(array)
    }
}
