package app.tageditor.support

import android.app.Service
import android.content.Context
import app.core.ConstraintState
import app.core.UsageEvent
import io.reactivex.functions.Consumer

/**
 * Run after a batch deletion: when it completed, one more use of batch deletion is counted in the
 * app's preferences (under the usage event's key).
 */
class DeletionStep(private val service: Service) : Consumer<List<ConstraintState>> {

    override fun accept(states: List<ConstraintState>) {
        if (states.lastOrNull() is ConstraintState.CompleteState) {
            val preferences = service.getSharedPreferences(service.packageName + "_preferences", Context.MODE_PRIVATE)
            val key = UsageEvent.BATCH_DELETION_USED.name.lowercase()
            preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply()
        }
    }
}
