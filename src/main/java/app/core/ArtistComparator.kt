package app.core

// The passed comparator is not used.
class ArtistComparator<T>(comparator: Comparator<*>) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        // Both arguments are cast to TrackList.TrackData; other element types throw
        // ClassCastException.
        return String.CASE_INSENSITIVE_ORDER.compare((o1 as TrackList.TrackData).artist, (o2 as TrackList.TrackData).artist)
    }
}
