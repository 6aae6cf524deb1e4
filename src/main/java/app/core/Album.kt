package app.core

data class Album(
        val id: Long,
        val tracks: List<MediaTrack>
) {
    // The most recently modified track represents the album
    val topTrack = tracks.maxByOrNull(MediaTrack::dateModified) ?: MediaTrack.EMPTY

    /**
     * A year of 0 yields an empty string, never "0".
     */
    fun formatTrackNumber(): String = (if (topTrack.year == 0) "" else topTrack.year.toString())

    companion object {
        val NULL_ALBUM = Album(-1, emptyList())
    }
}
