package app.core

import kotlinx.coroutines.flow.Flow

/**
 * The library's tracks as streams: all of them, and those of one artist; each emits again when the
 * library changes.
 */
interface Span {

    val tracks: Flow<List<TrackData>>

    fun findTracks(artistId: Long): Flow<List<TrackData>>
}
