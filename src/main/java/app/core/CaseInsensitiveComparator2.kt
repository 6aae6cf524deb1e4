/*
 * Orders Album items by their top track's title, ignoring case; other item types fail the cast.
 */
package app.core

// the given comparator is not used
class CaseInsensitiveComparator2<T : Any?>(comparator: Comparator<*>) :
    Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return String.CASE_INSENSITIVE_ORDER.compare(
            (a as Album).topTrack.title,
            (b as Album).topTrack.title
        )
    }
}
