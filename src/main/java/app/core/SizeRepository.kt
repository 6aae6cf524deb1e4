package app.core

/**
 * runAsync takes a value; the other two return Int sources per event.
 */
interface SizeRepository {

    fun runAsync(event: UsageEvent, value: SizeValue)
    fun runReactive(event: UsageEvent): ValueStream<Int>
    fun runSingle(event: UsageEvent): ChangelogSource<Int>
}
