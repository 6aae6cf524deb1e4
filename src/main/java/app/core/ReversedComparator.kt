/*
 * Comparator that inverts a delegate by swapping arguments; reversing it returns the delegate
 * itself.
 */
package app.core

import java.util.Comparator

class ReversedComparator<T>(
    @JvmField val delegate: Comparator<T>
) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int = delegate.compare(o2, o1)

    override fun reversed(): Comparator<T> = delegate
}
