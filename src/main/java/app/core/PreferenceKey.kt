/*
 * Maps a numeric index to a fixed preference key string, which getKey returns.
 */
package app.core

class PreferenceKey(@JvmField val index: Int) : BasePreferenceKey() {

    /**
     * Any index outside 1 to 7, including 0 or negatives, falls to the whitelist key.
     */
    @JvmField
    val key: String = when (index) {
        1 -> "purchased_products_initialized"
        2 -> "scan_music"
        3 -> "track_tag_search_results_onboarding_completed"
        4 -> "purchase_restored"
        5 -> "rate_app_never"
        6 -> "rate_app_manually"
        7 -> "settings_auto_renaming_offer_displayed"
        else -> "add_folder_to_whitelist"
    }

    override fun getKey(): String {
        return key
    }
}
