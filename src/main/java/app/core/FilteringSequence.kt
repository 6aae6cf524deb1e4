/*
 * Lazily yields the elements of a source while they satisfy a predicate, and each iterator() call
 * starts a fresh upstream iterator. A three-state flag caches one look-ahead element between
 * hasNext and next.
 */
package app.core

import java.util.NoSuchElementException

class FilteringSequence<T>(
    private val source: PatternIterable<T>,
    private val predicate: UnaryFunction<T, Boolean>
) : PatternIterable<T> {

    override fun iterator(): Iterator<T> = FilteringIterator()

    private inner class FilteringIterator : MutableIterator<T> {
        private val upstream = source.iterator()

        // -1 means not yet computed, 1 means nextItem holds an element and 0 means finished; 0 is
        // never left, so upstream is not polled again.
        private var state = -1
        private var nextItem: T? = null

        // The iteration ends at the first element that fails the predicate
        private fun computeNext() {
            // With source 1, 2, 5, 3 and the predicate "below 4", elements 1 and 2 are yielded,
            // and 5 sets state 0.
            if (upstream.hasNext()) {
                val item = upstream.next()
                if (predicate.invoke(item)) {
                    state = 1
                    nextItem = item
                    return
                }
            }
            state = 0
        }

        override fun next(): T {
            if (state == -1)
                computeNext()
            if (state == 0)
                throw NoSuchElementException()
            val result = nextItem
            nextItem = null
            state = -1

            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        override fun hasNext(): Boolean {
            if (state == -1)
                computeNext()
            return state == 1
        }

        override fun remove() = throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
