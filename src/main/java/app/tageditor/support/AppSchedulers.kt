package app.tageditor.support

import android.os.Handler
import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The schedulers the app's background work runs on: [scheduler] for blocking work, [mainTask] for
 * delivering results on the main thread.
 */
object AppSchedulers {

    val scheduler: Scheduler = Schedulers.io()

    val mainTask: Scheduler = Schedulers.from(Executor { Handler(Looper.getMainLooper()).post(it) })
}

/**
 * The executor of the app's long background operations.
 */
object Dispatch {

    val executor: ExecutorService = Executors.newCachedThreadPool()
}
