/*
 * Turns a numeric kind into the string key that ActionFlag.key reports.
 */
package app.core

class UserActionFlag(val kind: Int) : ActionFlag() {
    /**
     * Kinds 0 to 7 each map to a fixed key; any other kind, such as 9 or -1, falls back to the
     * kind 0 key.
     */
    val keyText = when (kind) {
        0 -> "choose_best_tag_matches"
        1 -> "renaming_pattern_deleted"
        2 -> "numerate"
        3 -> "track_tag_search_onboarding_completed"
        4 -> "app_rating_feedback_clicked"
        5 -> "settings_fingerprint_offer_displayed"
        6 -> "extracting_tags_from_filename_pattern_applied"
        7 -> "track_fingerprint_offer_displayed"
        else -> "choose_best_tag_matches"
    }

    override val key: String
        get() = keyText
}
