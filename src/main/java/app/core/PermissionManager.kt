/*
 * Enables features per product edition, recording each change in the SelectionStore and setting or
 * clearing mode sets in the screen state.
 */
package app.core

class PermissionManager(
    val settings:  RenamingScreenState,
    val tracker: SelectionStore,
    val mapper:       FeatureUsageMap
) {

    fun setEnabled(feature: FeatureKind, enabled: Boolean) {
        // The feature is tracked as true even when enabled is false; only the fingerprint mode
        // depends on the flag.
        tracker.track(feature, true)
        if (!enabled) return
        if (feature == FeatureKind.FINGERPRINTING) {
            settings.fingerprintModes.set(app.core.FingerprintMode.USE_FINGERPRINT_TOGETHER)
        }
    }

    fun reset(feature: FeatureKind) {
        tracker.track(feature, false)
        when (feature) {
            FeatureKind.FINGERPRINTING -> settings.fingerprintModes.clear()
            else -> {
                settings.optionModes.clear()
                settings.optionFlags.clear()
            }
        }
    }

    fun getEnabledFeatures(editions: Collection<ProductEdition>): Collection<FeatureKind> {
        // The set drops features shared by several editions and keeps the order in which they were
        // first seen.
        val features = LinkedHashSet<FeatureKind>()
        for (edition in editions) {
            features.addAll(mapper.featuresFor(edition))
        }
        return features
    }


    fun setCurrent(edition: ProductEdition) {
        // getValue throws NoSuchElementException for an edition with no entry in the map.
        mapper.featuresByEdition.getValue(edition).forEach { setEnabled(it, true) }
    }

}
