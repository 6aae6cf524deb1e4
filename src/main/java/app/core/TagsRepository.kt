package app.core

/**
 * Contract for loading track lists asynchronously by album id, filter or parent folder URI.
 */
interface TagsRepository {

    fun loadTracksByAlbum(albumId: String): AsyncResult<List<Track>>
    fun loadTracksByFilter(params: TrackFilter): AsyncResult<List<Track>>
    fun loadTracksByPath(parentFolderUri: String): AsyncResult<List<Track>>
}
