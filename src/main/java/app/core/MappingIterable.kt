/*
 * Maps a PatternIterable lazily. Each iterator wraps a fresh source iterator and applies the
 * transform only as next is called, so nothing is computed ahead of time.
 */
package app.core

internal class MappingIterable<T, R>(
    val source: PatternIterable<T>,
    val transform: (T) -> R
) :
    PatternIterable<R> {
    private inner class MappingIterator : Iterator<R> {
        val sourceIterator: Iterator<T> = source.iterator()
        override fun hasNext(): Boolean {
            return sourceIterator.hasNext()
        }

        override fun next(): R {
            return transform(sourceIterator.next())
        }
    }

    override fun iterator(): Iterator<R> {
        return MappingIterator()
    }
}
