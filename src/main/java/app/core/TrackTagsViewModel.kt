/*
 * Exposes folder selections, matches and track state as LiveData, forwarding events to the
 * navigator and refresh requests to the tag matcher.
 */
package app.core

import androidx.lifecycle.LiveData

class TrackTagsViewModel(
    savedState: SavedState,
    private val repository: CoverArtSource,
    private val tagMatcher: TagMatcher,
    private val navigator: TagsDataSource
): EditorState<TrackTagsState>(), ResultHandler, StateSource {

    override fun folderSelections(): LiveData<FolderSelection?> = tagMatcher.folderSelections()
    val matches: LiveData<List<Item>?> = savedState.observeMatches(CellsProperty3)
    val trackState: LiveData<Dialogs?> = savedState.liveTrackState()

    init {
        // The saved-state subscription is held until onCleared clears it.
        subscriptions += savedState[stateKey]
    }

    override fun handle(event: String) {
        navigator.handle(event)
    }

    /**
     * Teardown resets the matcher and navigator after dropping subscriptions.
     */
    override fun onCleared() {
        subscriptions.clear()
        tagMatcher.reset()
        navigator.reset()
    }

    override fun refresh() {
        tagMatcher.refresh()
    }
}
