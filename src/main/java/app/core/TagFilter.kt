package app.core

/**
 * Orders the tracks found on Deezer by their rank, highest first; a track without a rank comes
 * last.
 */
class TagFilter : Comparator<RemoteTrack> {
    override fun compare(o1: RemoteTrack, o2: RemoteTrack): Int = compareValues(o2.rank, o1.rank)
}
