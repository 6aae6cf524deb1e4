/*
 * Task that stores the source's owner and delegate along with only the first track.
 */
package app.core

class SyncTask(val source: AlbumInfoFragmentHolder, val tracks: List<TrackInfo>) : Task {

    override fun run() {
        // When tracks is empty, null is stored in place of a track.
        SyncRepository.store(source.owner, source.delegate, false, tracks.firstOrNull())
    }
}
