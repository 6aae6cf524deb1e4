/*
 * Links each ProductEdition to a string preference from the store, and routes set, get and reset
 * through getPreference.
 */
package app.core

class PreferenceBinder(@JvmField val store: PreferenceStore) : TextBinder {
    override fun setText(edition: ProductEdition, s: String) {
        getPreference(edition).setDefault(s)
    }

    override fun getText(edition: ProductEdition): String {
        return getPreference(edition).value
    }

    /**
     * Fails with IllegalArgumentException when the edition has no entry in preferences.
     */
    fun getPreference(edition: ProductEdition): ObservableValue2<String> = requireNotNull(preferences[edition]) {
        "No preference found for $edition. Did you forgot to add it to map?"
    }

    override fun reset(edition: ProductEdition) {
        getPreference(edition).reset()
    }

    /**
     * Built once at construction: each edition in ALL_EDITIONS gets its own store key, with an
     * empty default.
     */
    @JvmField
    val preferences: Map<ProductEdition, ObservableValue2<String>> =
        ProductEdition.ALL_EDITIONS.associateWith { prefType ->
            when (prefType) {
                ProductEdition.EXTENDED_VERSION -> store.getString("extnvr", "")
                ProductEdition.AUDIO_FINGERPRINTING -> store.getString("fngpng", "")
                ProductEdition.FULL_VERSION -> store.getString("cmb", "")
            }
        }
}
