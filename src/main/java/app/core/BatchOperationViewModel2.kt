/*
 * Maps a stream of batch operation execution data through the repository's toCell and posts each
 * result to a LiveData of SyncState for observers. observeResult returns the same LiveData whether
 * or not a stream is attached, so it emits nothing until observeGenres has subscribed to a source.
 * Each subscription is added to the inherited store.
 */
package app.core

import androidx.lifecycle.LiveData

internal class BatchOperationViewModel2(
    private val repository: PatternCellMapper2
) : UnsafeAccessor(2), GenreViewModel {

    private var disposable: StreamHandle? = null
    private val resultLiveData = MutableResult<SyncState>()

    override fun observeResult(): LiveData<SyncState> = resultLiveData.liveData

    override fun observeGenres(source: DataStream<BatchOperationExecutionData>) {
        // Each new call drops the earlier subscription, so only the latest source feeds the
        // result.
        disposable?.dispose()
        disposable = source.map { repository.toCell(it) }
            .observeOn(AppSchedulers.main)
            .subscribe(
                { resultLiveData.post(it) },
                { error ->
                    if (AppLog.loggerCount() > 0) {
                        AppLog.logger.error(error, "An error occurred during batch operation execution")
                    }
                },
                EmptyCallbacks.EMPTY_ACTION,
                EmptyCallbacks.EMPTY_CONSUMER
            )
            .also { disposable ->
                store.add(disposable)
            }
    }
}
