/*
 * Interface through which callers obtain shared components such as the clock, scheduler and
 * dispatcher.
 */
package app.core

interface ComponentFactory {
    fun getEventSink(): TagSearchDataSource

    val trustStore: TrackRepository2

    fun getRenamingState(): RenamingScreenState

    fun getRetryPolicy(): PatternCellMapper

    fun getClock(): Clock

    fun getScheduler(): Scheduler

    fun getDispatcher(): Artwork
}
