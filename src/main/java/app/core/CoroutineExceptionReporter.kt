/*
 * Forwards coroutine exceptions to each CoroutineExceptionHandler found through ServiceLoader,
 * then always to the current thread's uncaught exception handler. The handlers are loaded once,
 * when the object is first used. A handler that throws doesn't stop the loop: its failure goes to
 * the thread handler and the next handler still runs.
 */
package app.core

import kotlinx.coroutines.CoroutineExceptionHandler
import java.util.ServiceLoader
import kotlin.coroutines.CoroutineContext

internal object CoroutineExceptionReporter {

    private val handlers = serviceHandlers()

    private fun serviceHandlers(): List<CoroutineExceptionHandler> {
        val handlerServices = ServiceLoader.load(
            CoroutineExceptionHandler::class.java,
            CoroutineExceptionHandler::class.java.classLoader
        ).iterator()
        return handlerServices.asSequence()
            .toList()
    }

    fun reportException(context: CoroutineContext, error: Throwable) {
        for (handler in handlers) {
            try {
                handler.handleException(context, error)
            } catch (error2: Throwable) {
                // A handler that rethrows the same error passes it on unchanged; any other failure
                // is wrapped, with the original error attached as suppressed so neither is lost.
                val thrownException = if (error === error2) error else RuntimeException("Exception while trying to handle coroutine exception", error2).apply { addSuppressed(error) }
                Thread.currentThread().let { it.uncaughtExceptionHandler.uncaughtException(it, thrownException) }
            }
        }
        Thread.currentThread().let { it.uncaughtExceptionHandler.uncaughtException(it, error) }
    }
}
