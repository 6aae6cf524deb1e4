/*
 * Lazily yields the source items whose predicate result equals sendWhen, so one class serves as
 * both a filter and a filter-not. The iterator looks ahead by one item and caches it between
 * hasNext and next.
 */
package app.core

class FilteredSequence<T>(
    val source: Iterable<T>,
    val sendWhen: Boolean,
    val predicate: (T) -> Boolean
) : Iterable<T> {

    override fun iterator(): Iterator<T> {
        return FilteredIterator(this)
    }

    private class FilteredIterator<T>(owner: FilteredSequence<T>) : Iterator<T> {

        private val iterator = owner.source.iterator()
        private val predicate = owner.predicate
        private val sendWhen = owner.sendWhen

        // -1 -> not computed yet
        // 0 -> no more items
        // 1 -> next item is ready
        private var nextState: Int = -1
        private var nextItem: T? = null

        /**
         * Pulls source items until one matches, then caches it with state 1, or sets state 0 at
         * the end.
         */
        private fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item) == sendWhen) {
                    nextItem = item
                    nextState = 1
                    return
                }
            }
            nextState = 0
        }

        override fun next(): T {
            if (nextState == -1)
                calcNext()

            if (nextState == 0)
                throw NoSuchElementException()

            val result = nextItem
            nextItem = null
            // Resetting to -1 makes the next call search afresh. For example, source [1,2,3] with
            // an odd predicate and sendWhen false yields only 2.
            nextState = -1

            return result as T
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()

            return nextState == 1
        }
    }
}
