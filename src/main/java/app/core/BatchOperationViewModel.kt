/*
 * Prepares filtered tracks for a tag operation on a background scheduler and republishes each step
 * as a BatchResult through a LiveData status.
 */
package app.core

import androidx.lifecycle.LiveData

class BatchOperationViewModel constructor(
    val workerScope: ActionHolder2
) : UnsafeAccessor(2), ObservableStatus {

    val resultSubject = ResultSubject<BatchResult>()
    var job: EffectResult? = null

    override val status: LiveData<BatchResult>
        get() = resultSubject.liveData

    override fun observe(nameList: NameListHolder, op: TagOperation) {
        val type = op.type

        // Disposes any earlier run first, so only the latest observe call keeps posting results.
        job?.dispose()
        val observable = AsyncResult(
            FilteredTracksCallable(workerScope, nameList, type)
        ).map {
            // Maps each Step to a BatchResult; only Fail also carries the requested operation op.
            when (it) {
                is Step.Begin -> BatchResult.Started(it.value)
                is Step.Ok -> BatchResult.Succeeded(it.value, it.extra)
                is Step.Fail -> {
                    BatchResult.Failed(it.value, op)
                }
                Step.Idle -> BatchResult.Idle
            }
        }.doOnSubscribe {
            // Loading is posted at subscription, before any Step arrives.
            resultSubject.post(BatchResult.Loading)
        }.subscribeOn(SchedulerHolder.BACKGROUND)
                .subscribe(
                        resultSubject::post,
                        {
                            if (Log.loggerCount() > 0) {
                                Log.e(it, "An error occurred during batch operation preparation")
                            }
                            // Error is posted whether or not logging ran.
                            resultSubject.post(BatchResult.Error)
                        }
                )

        store.add(observable)
        job = observable
    }
}
