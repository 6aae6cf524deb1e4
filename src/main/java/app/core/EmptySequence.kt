/*
 * A singleton that yields no elements and returns itself for every page index.
 */
package app.core

object EmptySequence : PatternIterable<Nothing>, PagedSource<Nothing> {
    override fun iterator(): Iterator<Nothing> = EmptyIterators.EMPTY

    override fun page(index: Int): PatternIterable<Nothing> = EmptySequence
}
