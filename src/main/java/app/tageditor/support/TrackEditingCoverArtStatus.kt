package app.tageditor.support

/**
 * The cover art the screen shows: none, the one it opened with, or one loaded or picked since.
 * [model] is anything Glide loads (bytes, a path, a URL).
 */
sealed class TrackEditingCoverArtStatus(val showsProgress: Boolean) {
    object Absent : TrackEditingCoverArtStatus(false)
    class Initial(val model: Any?) : TrackEditingCoverArtStatus(false)
    class Updated(val model: Any?, showsProgress: Boolean = false) : TrackEditingCoverArtStatus(showsProgress)
}
