package app.core

public class AlbumRepository(
    public val albumSplitter: AlbumSplitter,
    public val dataSource: TrackDataSource
) : OptionOperator {

    override public fun loadTracks(): DataStream<List<Title>> {
        // Each emission of all tracks is regrouped into albums, so the result updates whenever the
        // source does.
        return dataSource.allTracks().map(albumSplitter::splitTracksToAlbums)
    }

    override public fun loadTrackPage(trackId: Long): DataStream<ValueBox<Title>> {
        return dataSource.queryTrackPage(trackId)
            .map(albumSplitter::splitTracksToAlbums)
            // Wraps the first album of the page, if there is one.
            .map { albums -> ValueBox(ListHelpers.firstOrNull(albums)) }
    }
}
