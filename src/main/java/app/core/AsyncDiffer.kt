/*
 * Supplies the two executors a list differ runs on. One posts runnables to the main looper's
 * Handler, so they run later on the main thread and never inline. The other runs work in the
 * background. Both come from the companion object, so every instance shares the same pair.
 */
package app.core

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AsyncDiffer<T>(val config: androidx.recyclerview.widget.vXbeMhkzKg5U.GhYh1ybRpOQcExpJ<T>) {
    val mainThreadExecutor: Executor = MAIN_THREAD_EXECUTOR_INSTANCE
    val backgroundExecutor: Executor = BACKGROUND_EXECUTOR

    class MainThreadExecutor : Executor {
        val handler = Handler(Looper.getMainLooper())

        override fun execute(runnable: Runnable) {
            handler.post(runnable)
        }
    }

    companion object {

        val MAIN_THREAD_EXECUTOR_INSTANCE = MainThreadExecutor()
        /**
         * Created once for all instances, so at most two background tasks run at a time across
         * every differ.
         */
        val BACKGROUND_EXECUTOR: ExecutorService = Executors.newFixedThreadPool(2)
    }
}
