/*
 * Maps each FingerprintMode to its localized settings label, resolved through the given
 * StringResolver.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

import kotlin.NoWhenBranchMatchedException

class SearchModeLabelMapper(@JvmField val resources: StringResolver) {
    fun labelFor(mode: FingerprintMode): String {
        // The branches depend on FingerprintMode's declaration order. Reordering its constants
        // swaps the labels, and any constant beyond the fourth reaches the else branch and throws
        // NoWhenBranchMatchedException.
        return when (mode.ordinal) {
            0 -> resources.getString(R.string.settings_tag_matches_search_mode_preference_fingerprint_disabled)
            1 -> resources.getString(R.string.settings_tag_matches_search_mode_preference_fingerprint_only)
            2 -> resources.getString(R.string.settings_tag_matches_search_mode_preference_use_fingerprint_if_nothing_found)
            3 -> resources.getString(R.string.settings_tag_matches_search_mode_preference_use_fingerprint_together)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
