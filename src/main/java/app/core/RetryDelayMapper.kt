/*
 * Maps each error to a timer flowable on the default scheduler. The timer waits the number of
 * seconds held in timestamp at the moment the error arrives.
 */
package app.core

import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**  Превращает ошибку в таймер с задержкой в секундах из [timestamp]. **/

class RetryDelayMapper<T, R>(@JvmField val timestamp: AtomicLong): Transform2<Any?, Any?> {
    override fun apply(o: Any?): Any? {
        val throwable = o as Throwable
        val ts = timestamp.get()
        val unit = TimeUnit.SECONDS
        val bufferSize = FlowableBase.bufferSize
        val scheduler = SchedulerProvider.defaultScheduler
        Objects.requireNonNull(unit, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        // Negative stored values clamp to 0, so -5 gives a zero delay and 7 gives a 7-second
        // delay.
        return TimerFlowable(Math.max(0L, ts), unit, scheduler)
    }
}
