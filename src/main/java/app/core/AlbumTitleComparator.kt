package app.core

// Orders albums by title, descending and ignoring case
class AlbumTitleComparator<T>(comparator: Comparator<*>): Comparator<T> {
    /**
     * o2 comes first to reverse the order; non-Album arguments throw ClassCastException.
     */
    override fun compare(o1: T, o2: T): Int =
            String.CASE_INSENSITIVE_ORDER.compare((o2 as Album).topTrack.album, (o1 as Album).topTrack.album)
}
