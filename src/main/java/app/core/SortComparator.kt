/*
 * Orders elements by the sortKey of TrackData, comparing the keys with LazyFactory.compareItems.
 */
package app.core

class SortComparator<T> : Comparator<T?> {
    override fun compare(o: T?, o1: T?): Int {
        // A null element, or one that is not TrackData, throws on the cast.
        return LazyFactory.compareItems((o as TrackData).sortKey, (o1 as TrackData).sortKey)
    }
}
