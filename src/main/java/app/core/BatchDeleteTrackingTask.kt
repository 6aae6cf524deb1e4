/*
 * When the state picked from the selected items is Complete, records batch-deletion usage with an
 * undefined value and logs an event to a second source.
 */
package app.core

class BatchDeleteTrackingTask(
    val owner: OperationOwner,
    val selectedItems: List<OperationState>
) : Task {

    override fun run() {
        val state = selectedItems.pickItem()
        if (state is OperationState.Complete) {
            owner.service.sourceHolder.value.firstSource.record(
                UsageEvent.BATCH_DELETION_USED,
                UsageValue.Undefined
            )
            owner.service.sourceHolder.value.secondSource.log(AnalyticsEvent(2))
        }
    }
}
