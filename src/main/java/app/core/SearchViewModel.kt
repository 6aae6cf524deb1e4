/*
 * A view model that forwards tag filtering, status and observation to the artwork delegate. It
 * exposes live data from the store for items, selection, labels and view state.
 */
package app.core

import androidx.lifecycle.LiveData

class SearchViewModel(
    store: Store,
    val repository: CoverArtSource,
    val delegate: Artwork
) : EditorState<Command>(), ReadableSource {
    override fun setFilterTags(list: List<String>) =
        delegate.setFilterTags(list)

    override val tagsData: LiveData<SyncState>
        get() = delegate.tagsData

    override fun reset() {
        // Both this model's queued effects and the delegate are reset together.
        effects.clear()
        delegate.reset()
    }

    override val status: LiveData<ObservableStatus>
        get() = delegate.status

    override fun observe(data: NameListHolder, target: SelectionTarget) =
        delegate.observe(data, target)

    val itemsLiveData: LiveData<List<Item>> = store.liveDataOf(CellsProperty2.cells)
    val selectedLiveData = store.liveDataOf { it.state.value }
    val labelsLiveData = store.liveDataOf { it.state.cells }
    val stateLiveData = store.viewStateOf()

    /**
     * Kotlin runs initializers in declaration order, so every live data field above exists before
     * the initial action is dispatched. The result of that dispatch seeds the default effects.
     */
    init {
        val result = store.dispatch(initAction)
        effects.withDefaults(result)
    }
}
