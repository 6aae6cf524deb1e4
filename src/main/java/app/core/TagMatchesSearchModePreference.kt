/*
 * Fetches the preference under the tag_matches_search_mode key once, at construction, with
 * fingerprintMode, and returns it as this observable value's source.
 */
package app.core

class TagMatchesSearchModePreference(
    preferenceStore: PreferenceStore,
    fingerprintMode: ColumnMapping
) : ObservableValue3<FingerprintMode>(preferenceStore) {

    private val preference : ObservableValue2<FingerprintMode> =
        preferenceStore.getPreference("tag_matches_search_mode", fingerprintMode)

    override fun createSource(): ObservableValue2<FingerprintMode> = preference
}
