/*
 * Orders ScoredItem elements by score, highest first, by swapping the compared operands.
 */
package app.core

import java.util.Comparator

class DescendingComparator<T> : Comparator<T> {
    override fun compare(left: T, right: T): Int {
        val a = (right as ScoredItem).score.value
        val b = (left as ScoredItem).score.value
        return compareValues(a, b)
    }
}
