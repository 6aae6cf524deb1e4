/*
 * Range of comparable values with an emptiness flag and an ordering test.
 */
package app.core

interface SortedCollection<T : Comparable<T>> : ValueRange<T> {
    val isEmpty: Boolean

    fun isLess(item1: T, item2: T): Boolean
}
