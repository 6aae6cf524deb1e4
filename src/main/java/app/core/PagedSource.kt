/*
 * Iterable source that can also be read in pages of a given size.
 */
package app.core

interface PagedSource<T> : PatternIterable<T> {

    fun page(pageSize: Int): PatternIterable<T>
}
