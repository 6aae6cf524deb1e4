/*
 * Combines activity lifecycle callbacks with a query for the current activity, which may be null.
 */
package app.core

import android.app.Activity
import android.app.Application

interface CurrentActivityProvider : Application.ActivityLifecycleCallbacks {
    fun getCurrentActivity(): Activity?
}
