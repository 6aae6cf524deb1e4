/*
 * Exposes the store's preview cells as LiveData and runs an effect when constructed.
 */
package app.core

import androidx.lifecycle.LiveData

class TrackListViewModel(
    store: ExtractingTagsFromFilenameStore
) : EditorState<TrackListState>() {
    val tracks: LiveData<List<PreviewCell>> = selectLiveData(
        store, PreviewCellsProperty
    )

    init {
        val result = createEffect(
            store, first, second, third
        )
        // The effect runs once, during construction.
        EffectRunner.run(result)
    }
}
