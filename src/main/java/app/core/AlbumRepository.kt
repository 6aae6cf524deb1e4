/*
 * Maps the data source's track flows into albums by passing each emitted list through the
 * splitter's groupByFirstKey.
 */
package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

public class AlbumRepository(
    public val albumSplitter: CallGrouper,
    public val dataSource: TrackDataSource
) : TrackRepository {

    override public fun loadTracks(): Flow<List<Album>> {
        return dataSource.allTracks().map(albumSplitter::groupByFirstKey)
    }

    /**
     * Emits a box holding null when the page groups into no albums, so an empty page still
     * produces a value.
     */
    override public fun loadTrackPage(trackId: Long): Flow<ValueBox<Album?>> {
        return dataSource.queryTrackPage(trackId)
            .map(albumSplitter::groupByFirstKey)
            // Wraps the first album of the page, if there is one.
            .map { albums -> ValueBox(albums.firstOrNull()) }
    }
}
