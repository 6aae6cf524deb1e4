/*
 * Starts a foreground service when it is built, subscribes the inherited store observer to the
 * store, and exposes fields of ManualBatchTagSearchState as LiveData, with store events as a
 * separate stream. On clearing it undoes this in order: it disposes subscriptions, stops the same
 * service, resets the shared BatchTagSearchOperation.Holder.current and releases the navigator.
 */
package app.core

import android.content.Intent
import androidx.lifecycle.LiveData
import com.evrizo.chuprin.tageditor.app.batchtagsearch.common.model.service.BatchTagSearchOperationForegroundService

internal class BatchTagSearchViewModel(
        store: Store<ManualBatchTagSearchState, BatchTagSearchAction, BatchTagSearchEvent>,
        val coverArtSource: CoverArtSource,
        val navigator: Navigator,
        val contextHolder: ContextHolder
) : EditorState<ManualBatchTagSearchState>() {

    /**
     * Each property reads the state field named in its reference, so progress carries cells, items
     * the saving flag, error the filter, running the status and finished the filter visibility.
     */
    val progress: LiveData<List<Item>> = stateLiveData(store, ManualBatchTagSearchState::cells)
    val items: LiveData<Boolean> = stateLiveData(store, ManualBatchTagSearchState::savingButtonEnabled)
    val error: LiveData<SearchResultsFilter> = stateLiveData(store, ManualBatchTagSearchState::searchResultsFilter)
    val running: LiveData<BatchSearchStatus> = stateLiveData(store, ManualBatchTagSearchState::status)
    val finished: LiveData<Boolean> = stateLiveData(store, ManualBatchTagSearchState::searchResultsFilterIsVisible)
    val summary: LiveData<BatchTagSearchEvent> = eventsLiveData(store)

    init {
        contextHolder
            .context
            .startService(
                    Intent(
                            contextHolder.context,
                            BatchTagSearchOperationForegroundService::class.java
                    )
            )
        // The returned subscription is kept in disposables so onCleared can dispose it.
        store
                .dispatch(storeObserver)
                .also(disposables::accept)
    }

    override fun onCleared() {
        disposables.clear()
        contextHolder
            .context
            .stopService(
                    Intent(
                            contextHolder.context,
                            BatchTagSearchOperationForegroundService::class.java
                    )
            )
        // Resetting the shared holder keeps the operation reference from outliving this view
        // model.
        BatchTagSearchOperation.Holder.current = null
        navigator.release()
    }
}
