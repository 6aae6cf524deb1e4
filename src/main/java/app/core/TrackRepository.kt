/*
 * Supplies all albums, or one album by id whose boxed value may be null.
 */
package app.core

import kotlinx.coroutines.flow.Flow

interface TrackRepository {
    fun loadTracks(): Flow<List<Album>>

    fun loadTrackPage(trackId: Long): Flow<ValueBox<Album?>>
}
