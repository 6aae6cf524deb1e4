/*
 * Wraps a batch tag-editing data state in a DataStateUpdated event, so it can be used as a plain
 * function.
 */
package app.core

object BatchEditDataFunction : Function1<BatchTagEditingDataState, BatchTagEditingEvent.DataStateUpdated> {

    override fun invoke(dataState: BatchTagEditingDataState): BatchTagEditingEvent.DataStateUpdated =
        BatchTagEditingEvent.DataStateUpdated(dataState)
}
