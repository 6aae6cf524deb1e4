/*
 * Logs a batch tag search usage event for every result, ignoring its contents.
 */
package app.core

class SearchUsedRecorder<T>(@JvmField val tracker: PatternBundle) : Consumer2<EffectResult<T>> {

    override fun accept(result: EffectResult<T>) {
        tracker.eventLogger.analytics.track(UsageEvent.BATCH_TAG_SEARCH_USED)
    }
}
