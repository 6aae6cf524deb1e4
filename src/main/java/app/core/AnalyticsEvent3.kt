/*
 * Builds an analytics action whose event name and parameter map depend on which constructor is
 * used and the type value it stores.
 */
package app.core

import java.util.Collections

class AnalyticsEvent3 : ActionProvider {
    // Event variant: 0 for batch rename, 2 for the fingerprint offer result, anything else for cover art search
    val type: Int

    override val name: String?

    override val params: Map<String, Any?>?

    constructor(attemptCount: Limits) {
        type = 0
        name = "batch_rename"
        params = when (attemptCount) {
            Limits.Unbounded -> {
                Collections.singletonMap<String, Any>("leading_zero_enabled", false)
            }
            is Limits.Clamped -> {
                mapOf(
                    "leading_zero_enabled" to true,
                    "leading_zero_track_number_length" to attemptCount.value
                )
            }
        }
    }

    /**
     * One flag is reported under a different key depending on type: type 2 stores it as accepted,
     * and any other type stores it as automatic.
     */
    constructor(value: Boolean, type: Int) {
        this.type = type
        if (type != 2) {
            name = "search_cover_arts"
            params = Collections.singletonMap<String, Any>("automatic", value)
        } else {
            name = "track_fingerprint_offer_result"
            params = Collections.singletonMap<String, Any>("accepted", value)
        }
    }
}
