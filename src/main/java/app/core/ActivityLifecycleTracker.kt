/*
 * Tracks the started MainActivity through Activity lifecycle callbacks so that getCurrentActivity
 * can hand it out. Starting a MainActivity stores it in activityHolder, and destroying a
 * MainActivity stores an empty ValueBox. Other activities and the other callbacks change nothing.
 */
package app.core

import android.app.Activity
import android.os.Bundle
import com.evrizo.chuprin.tageditor.app.main.view.MainActivity

class ActivityLifecycleTracker : CurrentActivityProvider {

    val activityHolder: ValueCell<ValueBox<Activity>> = ValueCell()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is MainActivity) {
            activityHolder.update(ValueBox(activity))
        }
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is MainActivity) {
            activityHolder.update(ValueBox())
        }
    }

    /**
     * Throws when no MainActivity has been started or the last one stored was cleared on destroy,
     * so callers must ask only while one is held.
     */
    override fun getCurrentActivity(): Activity = activityHolder.current()?.value
         ?: throw IllegalArgumentException("Something goes wrong and current activity is null.")
}
