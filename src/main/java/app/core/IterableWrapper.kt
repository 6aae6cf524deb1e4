/*
 * Exposes any iterable as a pattern iterable by handing out its iterator.
 */
package app.core

class IterableWrapper(val source: Iterable<Any>) : PatternIterable<Any> {
    override fun iterator(): Iterator<Any> = source.iterator()
}
