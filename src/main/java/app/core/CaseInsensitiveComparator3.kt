/*
 * Orders Album values by their top track's name, ignoring letter case; any other type fails the
 * cast.
 */
package app.core

import java.util.Comparator

class CaseInsensitiveComparator3<T>(comparator: Comparator<*>): Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        return String.CASE_INSENSITIVE_ORDER.compare((p0 as Album).topTrack.name, (p1 as Album).topTrack.name)
    }
}
