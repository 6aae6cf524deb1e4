/*
 * Exposes the file preview cells stored in settings as LiveData that observers can watch.
 */
package app.core

import androidx.lifecycle.LiveData

class TracksViewModel constructor(
    settings: DefaultSettingsProvider,
) : EditorState<UiEvent2>() {

    val tracksLiveData: LiveData<List<FilePreviewCell>> = settings.liveDataOf(FilePreviewCellsProperty)
}
