package app.tageditor.support

import android.app.Service
import app.core.ConstraintState
import app.core.UsageEvent
import app.core.UsageValue
import io.reactivex.functions.Consumer

/**
 * Run after a batch deletion: when it completed, one more use of batch deletion is counted in the
 * app's usage metrics.
 */
class DeletionStep(private val service: Service) : Consumer<List<ConstraintState>> {

    override fun accept(states: List<ConstraintState>) {
        if (states.lastOrNull() is ConstraintState.CompleteState) {
            AppComponent.Holder.instance!!.getSizeRepository().save(UsageEvent.BATCH_DELETION_USED, UsageValue.Undefined)
        }
    }
}
