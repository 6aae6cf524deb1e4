/*
 * Screen load states: idle, empty, failed with a tag-field snapshot, loaded with a download state,
 * or pending once a track is ready with its selection flag and download state.
 */
package app.core

sealed class LoadState2 {

    object Idle : LoadState2()

    object Empty : LoadState2()

    class Failed(
        val snapshot: TagFieldsStateSnapshot,
    ) : LoadState2()

    class Loaded(
        val state: DownloadState,
    ) : LoadState2()

    sealed class Pending : LoadState2() {

        class Ready(
            val item: TrackWithTags,
            val selected: Boolean,
            val state: DownloadState,
        ) : Pending()
    }
}
