/*
 * Dispatches runnables to a Scheduler built from core and maximum pool sizes, an idle-worker
 * keep-alive in nanoseconds and a name. The sizes and keep-alive default from SchedulerDefaults.
 * When the scheduler rejects a block, the block goes to FallbackExecutor instead of being dropped.
 */
package app.core

import java.util.concurrent.RejectedExecutionException

class ThreadPoolDispatcher(
    @JvmField val corePoolSize: Int = SchedulerDefaults.CORE_POOL_SIZE,
    @JvmField val maxPoolSize: Int = SchedulerDefaults.MAX_POOL_SIZE,
    @JvmField val schedulerName: String? = "DefaultDispatcher"
) : jdThHdB4Y4wp() {
    @JvmField
    val idleWorkerKeepAliveNs: Long = SchedulerDefaults.IDLE_WORKER_KEEP_ALIVE_NS

    /**
     * A var, so it can be replaced after construction; each dispatch uses whichever scheduler is
     * set at that moment.
     */
    @JvmField
    var scheduler = Scheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    override fun eIFJ7e1YmOzn(context: JP1hQplcyuwa2dbr9, block: Runnable) {
        try {
            scheduler.dispatch(block, UiUtils.NON_BLOCKING, false)
        } catch (e: RejectedExecutionException) {
            FallbackExecutor.enqueue(block)
        }
    }
}
