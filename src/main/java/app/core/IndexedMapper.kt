/*
 * Maps an integer to a UsageStatisticsEvent paired with the fixed source event.
 */
package app.core

class IndexedMapper(
    private val source: UsageEvent
) : ItemVisitor<Int, UsageStatisticsEvent> {

    override fun apply(t: Int?): UsageStatisticsEvent {
        return UsageStatisticsEvent(source, t)
    }
}
