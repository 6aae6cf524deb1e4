/*
 * Orders media tracks by artist, ignoring case, in descending order because rhs is compared
 * against lhs.
 */
package app.core

class CaseInsensitiveComparator<T> constructor(com: Comparator<*>?) : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        return String.CASE_INSENSITIVE_ORDER.compare(
            (rhs as MediaLibrary.MediaTrack).artist,
            (lhs as MediaLibrary.MediaTrack).artist
        )
    }
}
