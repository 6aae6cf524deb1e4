/*
 * Keeps per-event usage counters in a metrics database. Writes are posted to a private background
 * handler thread. Reads return RxJava Singles, either the first emission of a count stream or a
 * one-off lookup. The database is cast to UsageMetricsDatabase at each use.
 */
package app.core

import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import io.reactivex.Single
import io.reactivex.functions.Function

class UsageMetricsRepository(private val database: EmptyMarker) : SizeRepository {

    private val metricsThread = UsageMetricsThread()

    override fun save(event: UsageEvent, value: UsageValue) {
        metricsThread.handler.value.post {
            val database = database as UsageMetricsDatabase

            // A missing metric counts as zero, so an Undefined value for a new event stores 1, and
            // a Value of 5 over a stored 3 stores 8.
            val countBefore = database.findMetric(event)?.count ?: 0

            val countAfter = when (value) {
                UsageValue.Undefined -> countBefore + 1
                is UsageValue.Value -> countBefore + value.value
            }

            // Nothing is written when the new count is zero or below, or when it is unchanged, for
            // example after a Value of 0.
            val metric = if (countAfter > 0 && countAfter != countBefore) {
                UsageMetric(event, countAfter)
            } else {
                null
            }
            metric?.let { database.updateMetric(listOf(it)) }
        }
    }

    override fun countSingle(event: UsageEvent): Single<Int> {
        return (database as UsageMetricsDatabase).countFlow(event)
            .map(MetricValueMapper)
            .firstOrError()
    }

    override fun countAsync(event: UsageEvent): Single<Int> {
        return Single.fromCallable {
            val database = database as UsageMetricsDatabase
            database.findMetric(event)?.count ?: 0
        }
    }

    private object MetricValueMapper : Function<List<UsageMetric>, Int> {

        override fun apply(list: List<UsageMetric>): Int {
            val metric = list.firstOrNull()
            return metric?.count ?: 0
        }
    }

    private class UsageMetricsThread : HandlerThread(
        "app_usage_metrics_thread",
        Process.THREAD_PRIORITY_BACKGROUND
    ) {

        /**
         * The thread is started on first access so that its looper exists before the Handler is
         * built.
         */
        val handler = lazy {
            if (!isAlive) {
                start()
            }
            Handler(looper)
        }
    }
}
