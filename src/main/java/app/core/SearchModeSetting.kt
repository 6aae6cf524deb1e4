/*
 * Maps each FingerprintMode to the string stored under the tag_matches_search_mode key. The when
 * has no else branch, so every constant needs its own arm.
 */
package app.core

class SearchModeSetting(mode: FingerprintMode) : Setting {

    override val key = "tag_matches_search_mode"
    override val value = when (mode) {
        FingerprintMode.DISABLED -> "fingerprint_disabled"
        FingerprintMode.ONLY -> "fingerprint_only"
        FingerprintMode.IF_NO_RESULTS -> "fingerprint_if_no_results"
        FingerprintMode.TOGETHER -> "fingerprint_together"
    }
}
