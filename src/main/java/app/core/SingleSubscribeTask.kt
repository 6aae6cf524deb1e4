/*
 * Subscribes to a TaskState and does nothing unless the state is satisfied. A satisfied state
 * posts a LoggedEvent with the task id and the extras count. If its upper bounds are non-empty, it
 * logs their count, then runs a RepositoryCallable over them on the calling thread and passes the
 * result through an UpdateFunction mapper. It then blocks until the observer chain finishes.
 * Non-fatal errors raised while wiring the observers are rethrown as NullPointerException, with
 * the original error as the cause.
 */
package app.core

import java.util.Objects
import java.util.concurrent.Callable

class SingleSubscribeTask<T>(
    @JvmField val subscribeHost: ModuleHolder,
    @JvmField val taskId: Int,
    @JvmField val extras: Map<*, *>
) : ValueConsumer {
    override fun subscribe(observer: Any) {
        val state = observer as TaskState
        val size = extras.size
        if (state.isSatisfied()) {
            val event = LoggedEvent(taskId, size)
            subscribeHost.services.eventBus().post(event)
            // Assumes every satisfied state is a CompleteState; any other satisfied state throws
            // ClassCastException.
            val completeState = state as TaskState.CompleteState
            if (!completeState.upperBounds.isEmpty()) {
                subscribeHost.services.logger()
                    .log(UsageEvent.TAGS_APPLIED, EventValue.Count(completeState.countUpperBounds()))
                val repository = subscribeHost.repository
                val list = completeState.upperBounds
                val callable: Callable<*> = RepositoryCallable<Any?>(repository, list, 1)
                val update = UpdateFunction(subscribeHost.updater)
                val mapper = FunctionAdapter(update, 13)
                // await at the end of this block waits on this observer.
                val blockingObserver = BlockingCompletionObserver<Any?>()
                // Runs the callable, passes its value through the mapper and blocks until the result completes
                try {
                    val streamObserver = IgnoreElementsOperator.IgnoringObserver<Any?>(blockingObserver)
                    Objects.requireNonNull(streamObserver, "observer is null")
                    try {
                        val mappingObserver = FlatMapStream.MappingObserver<Any?>(streamObserver, mapper)
                        streamObserver.onSubscribe(mappingObserver)
                        Objects.requireNonNull(mappingObserver, "observer is null")
                        try {
                            val disposable = Cancellations.empty()
                            mappingObserver.onSubscribe(disposable)
                            val flag = disposable as CancelFlag
                            // The call is skipped if the mapping observer disposed the flag during
                            // onSubscribe.
                            if (!flag.isDisposed()) run single@{
                                val value = try {
                                    val result = callable.call()
                                    Objects.requireNonNull(result, "The callable returned a null value")
                                    result
                                } catch (e: Throwable) {
                                    // Fatal errors are rethrown. Other errors go to onError while
                                    // the flag is still live, and to ErrorHooks once nobody is
                                    // listening.
                                    FatalErrors.rethrowIfFatal(e)
                                    if (!flag.isDisposed()) {
                                        mappingObserver.onError(e)
                                    } else {
                                        ErrorHooks.report(e)
                                    }
                                    return@single
                                }
                                // The value is delivered only if nothing disposed the flag during
                                // the call.
                                if (!flag.isDisposed()) {
                                    mappingObserver.onSuccess(value)
                                }
                            }
                        } catch (e: NullPointerException) {
                            throw e
                        } catch (e: Throwable) {
                            // A NullPointerException passes through unchanged, while any other
                            // non-fatal error is wrapped in one with the original as its cause.
                            FatalErrors.rethrowIfFatal(e)
                            val npe = NullPointerException("subscribeActual failed")
                            npe.initCause(e)
                            throw npe
                        }
                    } catch (e: NullPointerException) {
                        throw e
                    } catch (e: Throwable) {
                        FatalErrors.rethrowIfFatal(e)
                        ErrorHooks.report(e)
                        val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
                        npe.initCause(e)
                        throw npe
                    }
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    FatalErrors.rethrowIfFatal(e)
                    ErrorHooks.report(e)
                    val npe = NullPointerException("Actually not, but can't pass out an exception otherwise...")
                    npe.initCause(e)
                    throw npe
                }
                // Blocks the calling thread until the blocking observer receives a terminal
                // signal.
                blockingObserver.await()
            }
        }
    }
}
