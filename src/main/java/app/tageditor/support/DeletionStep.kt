package app.tageditor.support

import android.app.Service
import app.core.ConstraintState
import app.core.UsageEvent
import app.core.UsageValue
import io.reactivex.functions.Consumer

/**
 * Run after a batch deletion: when it completed, one more use of batch deletion and each deleted
 * file are counted in the app's usage metrics.
 */
class DeletionStep(service: Service) :
    Consumer<List<ConstraintState>> by UsageStep(UsageEvent.BATCH_DELETION_USED, UsageEvent.TRACKS_DELETED_COUNT)

/**
 * Run after a batch operation: when it completed, one more use of it ([used]) and each file it
 * handled ([files]) are counted in the app's usage metrics.
 */
class UsageStep(private val used: UsageEvent, private val files: UsageEvent) : Consumer<List<ConstraintState>> {

    override fun accept(states: List<ConstraintState>) {
        val complete = states.lastOrNull() as? ConstraintState.CompleteState ?: return
        val metrics = AppComponent.Holder.instance!!.getSizeRepository()
        metrics.save(used, UsageValue.Undefined)
        metrics.save(files, UsageValue.Value(complete.countUpperBounds()))
    }
}
