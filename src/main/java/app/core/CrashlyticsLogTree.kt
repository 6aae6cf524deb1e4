/*
 * Forwards warning and error logs to the crash reporter as recorded exceptions, keyed with the tag
 * and message.
 */
package app.core

import android.util.Log

class CrashlyticsLogTree : Logger.Tree() {

    override fun log(priority: Int, tag: String?, message: String?, t: Throwable?) {
        // Any failure to reach the component, such as a deleted app or an absent component,
        // becomes null and the log entry is dropped.
        val crashlytics = runCatching {
            val app = AppRegistry.getInstance()
            app.checkNotDeleted()
            app.components.get(CrashlyticsKit::class.java)
                ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
        }.getOrNull()
        if (crashlytics != null) {
            crashlytics.setCustomKey("tag", tag ?: "")
            crashlytics.setCustomKey("message", message)
            // When no throwable is given, a new exception carrying the message is recorded
            // instead.
            crashlytics.recordException(t ?: Exception(message))
        }
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority == Log.ERROR || priority == Log.WARN
    }
}
