/*
 * Exposes the editor state from deps.source and its messages as LiveData, and on construction
 * keeps the RESULT_KEY subscription from deps with the inherited subscriptions.
 */
package app.core

import androidx.lifecycle.LiveData

class TagEditorStateViewModel(deps: ViewModelDependencies) : EditorState<SearchResult2>() {

    @JvmField
    val stateLiveData: LiveData<TagEditorState> = PublisherLiveData(deps.source)
    @JvmField
    val messageLiveData: LiveData<TagEditorMessage> = createMessageLiveData(deps)

    init {
        // Adds the RESULT_KEY subscription to subscriptions during construction.
        subscriptions.add(deps.provide(RESULT_KEY))
    }
}
