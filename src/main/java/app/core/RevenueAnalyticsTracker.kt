/*
 * Sends app analytics through the shared singleton from AnalyticsProvider. initialize sets that
 * singleton up with the application, turns debug logging off and, when allowed, registers
 * foreground tracking. Events from ActionProvider and Attributed both pass into trackEvent(name,
 * map). Purchases become a "revenue_amount" event with a JSON payload, and identify copies one
 * setting into a user property.
 */
package app.core

import android.app.Application
import android.util.Log
import org.json.JSONException

class RevenueAnalyticsTracker(
    val application: Application
) : AnalyticsTracker {
    override fun trackEvent(action: ActionProvider) {
        trackEvent(action.name, action.properties)
    }

    override fun trackRevenue(record: RecordInfo) {
        val analytics: AnalyticsSingleton = AnalyticsProvider.getInstance()
        val revenue: RevenueEvent = RevenueEvent()
        revenue.quantity = 1
        // record.id is divided by 1,000,000, so an id of 2,990,000 gives a price of 2.99.
        revenue.price = record.id / 1000000.0
        val productId = record.artist
        // An empty productId only logs a warning in debug mode and is left unset, and the revenue
        // is still logged without it.
        if (TextHelper.isEmpty(productId)) {
            if (LogConfig.instance.debug) {
                Log.w(
                    "fcku.lOl1olX17YkTsiv",
                    "Invalid empty productId"
                )
            }
        } else {
            revenue.productId = productId
        }
        val receipt = record.receipt
        val receiptSig = record.path
        revenue.receipt = receipt
        revenue.receiptSig = receiptSig
        // Nothing is sent unless the singleton reports "logRevenueV2()" as enabled.
        if (analytics.isEnabled("logRevenueV2()")) {
            var valid: Boolean = true
            if (revenue.price == null) {
                if (LogConfig.instance.debug) {
                    Log.w(
                        "fcku.lOl1olX17YkTsiv",
                        "Invalid revenue, need to set price"
                    )
                }
                valid = false
            }
            if (valid) {
                val json = JsonPayload()
                // If a put throws, the error is logged in debug mode and the event is still sent
                // with the keys added before the failure.
                try {
                    json.put("\$productId", revenue.productId)
                    json.put("\$quantity", revenue.quantity)
                    json.put("\$price", revenue.price)
                    json.put("\$revenueType", null)
                    json.put("\$receipt", revenue.receipt)
                    json.put("\$receiptSig", revenue.receiptSig)
                } catch (e: JSONException) {
                    val s: String = java.lang.String.format(
                        "Failed to convert revenue object to JSON: %s",
                        e.toString()
                    )
                    if (LogConfig.instance.debug) {
                        Log.e("fcku.lOl1olX17YkTsiv", s)
                    }
                }
                // The event is stamped with the current wall-clock time in milliseconds.
                analytics.logEvent(
                    "revenue_amount", json, null, null, null,
                    null, System.currentTimeMillis(), false, null
                )
            }
        }
    }

    /**
     * Int, Long, Float, Double, String and Boolean values are each set under "$set" with the
     * setting's key and sent as an identify event; values of any other type send nothing.
     */
    override fun identify(setting: Setting) {
        val value: Any? = setting.getValue()
        if (value is Int) {
            val analytics: AnalyticsSingleton = AnalyticsProvider.getInstance()
            val event: IdentifyEvent = IdentifyEvent()
            event.set("\$set", setting.getKey(), value)
            analytics.identify(event)
            return
        } else if (value is Long) {
            val analytics: AnalyticsSingleton = AnalyticsProvider.getInstance()
            val event: IdentifyEvent = IdentifyEvent()
            event.set("\$set", setting.getKey(), value)
            analytics.identify(event)
            return
        } else if (value is Float) {
            val analytics: AnalyticsSingleton = AnalyticsProvider.getInstance()
            val event: IdentifyEvent = IdentifyEvent()
            event.set("\$set", setting.getKey(), value)
            analytics.identify(event)
            return
        } else if (value is Double) {
            val analytics: AnalyticsSingleton = AnalyticsProvider.getInstance()
            val event: IdentifyEvent = IdentifyEvent()
            event.set("\$set", setting.getKey(), value)
            analytics.identify(event)
            return
        } else if (value is String) {
            val analytics: AnalyticsSingleton = AnalyticsProvider.getInstance()
            val event: IdentifyEvent = IdentifyEvent()
            event.set("\$set", setting.getKey(), value)
            analytics.identify(event)
            return
        } else if (value is Boolean) {
            val analytics: AnalyticsSingleton = AnalyticsProvider.getInstance()
            val event: IdentifyEvent = IdentifyEvent()
            event.set("\$set", setting.getKey(), value)
            analytics.identify(event)
            return
        } else if (value is List<*>) {
            val analytics: AnalyticsSingleton = AnalyticsProvider.getInstance()
            val event: IdentifyEvent = IdentifyEvent()
            // only the string entries of the list are sent
            val strings = ArrayList<Any?>()
            for (item in value) {
                if (item is String) {
                    strings.add(item)
                }
            }
            if (strings.isNotEmpty()) {
                event.set("\$set", setting.getKey(), JsonArray(strings))
            }
            // An identify event is sent even when the list held no strings, just without a "$set"
            // entry.
            analytics.identify(event)
            return
        }
    }

    override fun initialize() {
        val decoded = LazyFactory.textOf("MGM3N2U2NDc5NmU1MDAyZDYzMDJlZTAxNDgyMDNhYWI")
        val analytics = AnalyticsProvider.getInstance()
        val context = application
        // Locking on the singleton keeps this initialization from overlapping other code that
        // synchronizes on the same instance.
        synchronized(analytics) {
            analytics
                .initialize(context, decoded, null, null, null)
        }
        // Debug logging is switched off after initialization, so the warnings in this class are
        // not written later.
        LogConfig.instance.debug = false
        // Foreground tracking is registered only when the user has not opted out and the singleton
        // enables it.
        if (!analytics.optOut && analytics.isEnabled("enableForegroundTracking()")) {
            context.registerActivityLifecycleCallbacks(
                ForegroundTracker(analytics)
            )
        }
    }

    override fun trackEvent(attributed: Attributed) {
        trackEvent(attributed.getLabel(), attributed.getAttributes())
    }


    /**
     * A null map sends the event with no properties, and a non-null map is wrapped in a
     * JsonPayload.
     */
    fun trackEvent(name: String?, map: Map<String, Any?>?) {
        val analytics: AnalyticsSingleton = AnalyticsProvider.getInstance()
        var json: JsonPayload? = null
        if (map != null) {
            json = JsonPayload(map)
        }
        if (json != null) {
            analytics.track(name, json)
        } else {
            analytics.track(name, null as JsonPayload?)
        }
    }
}
