package app.tageditor.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/**
 * The main activity's view model: it keeps [store] across recreation and exposes its events and
 * batch operation results as LiveData.
 */
class MainViewModel(val store: MainStore) : ViewModel() {

    val events: LiveData<MainEvent> get() = store.events

    val batchOperationResultState: LiveData<BatchOperationResultState> get() = store.batchOperationResultState

    override fun onCleared() {
        store.release()
    }
}
