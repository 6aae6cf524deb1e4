/*
 * Orders TrackData entries by year, newest first, because b's year is compared against a's.
 */
package app.core

internal class TrackYearComparator<T> : Comparator<T> {
    override fun compare(a: T?, b: T?): Int {
        return LazyFactory.compareValues(
            (b as TrackEntry.TrackData).year,
            (a as TrackEntry.TrackData).year,
        )
    }
}
