/*
 * Orders items by title; both arguments must be TrackWithTags despite the generic type.
 */
package app.core

class KeyComparator2<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        return compareStrings((a as TrackWithTags).title, (b as TrackWithTags).title)
    }
}
