/*
 * Orders items by ascending score, and each argument must be a ScoredItem or the cast throws.
 */
package app.core

class ScoredItemComparator<T> : Comparator<T> {

    override fun compare(p0: T, p1: T): Int {
        val result1 = p0 as ScoredItem
        val result2 = p1 as ScoredItem
        return compareValues(result1.score, result2.score)
    }

}
