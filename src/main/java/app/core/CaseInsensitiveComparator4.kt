/*
 * Orders TrackData items by title without regard to case, so "abc" and "ABC" compare as equal.
 */
package app.core

class CaseInsensitiveComparator4<T> constructor(comparator: Comparator<*>) : Comparator<T> {

    override fun compare(first: T, second: T): Int {
        return String.CASE_INSENSITIVE_ORDER.compare((first as TrackData).title, (second as TrackData).title)
    }
}
