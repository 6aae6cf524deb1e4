/*
 * Forwards analytics to Firebase Analytics as events with typed parameters, string user properties
 * and screen views, fetching the analytics instance from the stored context on each call.
 */
package app.core

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseEventLogger(val context: Context) : EventLogger {

    override fun logEvent(event: ActionProvider) {
        FirebaseAnalytics.getInstance(context).logEvent(
            event.name,
            event.params?.let { params ->
                Bundle().apply {
                    // Only String, Int, Double, Boolean and Float values enter the bundle; other
                    // types are skipped, and null params send the event with no bundle.
                    params.forEach { (key, value) ->
                        when (value) {
                            is String -> putString(key, value)
                            is Int -> putInt(key, value)
                            is Double -> putDouble(key, value)
                            is Boolean -> putBoolean(key, value)
                            is Float -> putFloat(key, value)
                        }
                    }
                }
            }
        )
    }

    override fun setUserProperty(property: Setting) {
        val analytics = FirebaseAnalytics.getInstance(context)
        // Numbers and booleans become strings, e.g. 3 becomes "3"; any other value, or null,
        // yields null so the property stays unset.
        val value: String? = when (val v = property.value) {
            is String -> v
            is Number -> v.toString()
            is Boolean -> v.toString()
            else -> null
        }
        if (value != null) {
            analytics.setUserProperty(property.name, value)
        }
    }

    override fun logScreenView(screen: Attributed) {
        FirebaseAnalytics.getInstance(context).logEvent(
            "screen_view",
            Bundle().apply {
                // The label goes under screen_name in a screen_view event.
                putString("screen_name", screen.label)
            }
        )
    }

    override fun clearData() {
    }

    override fun onConsentChanged(info: RecordInfo) {
    }
}
