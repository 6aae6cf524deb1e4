/*
 * Maps an integer event type to a fixed analytics event name string, and eventName reports that
 * string.
 */
package app.core

class AnalyticsEvent(val type: Int) : BaseAnalyticsEvent() {

    /**
     * Types outside 0..6, such as -1 or 7, fall back to "search", the same name as type 0.
     */
    val label: String = when (type) {
        0 -> "search"
        1 -> "renaming_pattern_delete_clicked"
        2 -> "batch_delete"
        3 -> "music_editing_onboarding_completed"
        4 -> "purchase_started"
        5 -> "rate_app"
        6 -> "settings_renaming_patterns_editing_offer_displayed"
        else -> "search"
    }

    /**
     * Every branch returns label.
     */
    override fun eventName(): String {
        return when (type) {
            1 -> label
            2 -> label
            3 -> label
            4 -> label
            5 -> label
            6 -> label
            else -> label
        }
    }
}
