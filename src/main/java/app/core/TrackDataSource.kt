package app.core

import kotlinx.coroutines.flow.Flow

/**
 * The library's tracks as a live list: all of them, or those of one album.
 */
interface TrackDataSource {

    fun allTracks(): Flow<List<TrackData>>

    /**
     * The tracks of the album with [albumId].
     */
    fun queryTrackPage(albumId: Long): Flow<List<TrackData>>
}
