package app.core

import android.util.Log

/**
 * Debug traces: [trace] logs where it was called from.
 */
object DebugLog {
    fun trace() {
        Log.v("DebugLog", Throwable().stackTrace.getOrNull(1)?.toString().orEmpty())
    }
}
