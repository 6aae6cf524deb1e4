/*
 * Declares a job that lives in an execution context and is looked up by its own key. It reports
 * whether it is still active, gives its cancellation exception, and accepts completion callbacks.
 */
package app.core

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler

interface CancellableJob : ExecutionContext.Element {
    
    val isActive: Boolean
    
    fun invokeOnCompletion(onCancelling: Boolean = false, invokeImmediately: Boolean = true, handler: UnaryFunction<Throwable?, UnitValue>?) : Action2
    
    fun getCancellationException() : CancellationException
    
    /**
     * The companion object is the lookup key, so the type name itself can be passed wherever a key
     * is expected.
     */
    companion object Key : ExecutionContext.Key<CancellableJob> {
        init {
            // Touches CoroutineExceptionHandler so it is loaded together with this key
            CoroutineExceptionHandler
        }
    }
}
