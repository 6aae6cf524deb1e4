package app.core

import kotlinx.coroutines.flow.Flow

/**
 * The library's tracks as streams: all of them, and those of one artist; each emits again when the
 * library changes. [findByPath] looks up the track of one file (null when the library has none).
 */
interface Span {

    val tracks: Flow<List<TrackData>>

    fun findTracks(artistId: Long): Flow<List<TrackData>>

    fun findByPath(path: String): TrackData?
}
