/*
 * Turns the enabled product editions into a settings result with three flags: audio
 * fingerprinting, extended version and full version. Defaults come from FeatureDefaults.
 */
package app.core

class TagFeatureMapper : ItemVisitor<Collection<ProductEdition>, SettingsResult<Setting>>, FeatureProvider<Collection<ProductEdition>, SettingsResult<Setting>> {
    override fun defaultFeatures() = FeatureDefaults.current().value()

    override fun visit(features: Collection<ProductEdition>): SettingsResult<Setting> = SettingsResult(listOf(
            AudioFingerprintingSetting(features.contains(ProductEdition.AUDIO_FINGERPRINTING)),
            PreferenceEntry(features.contains(ProductEdition.EXTENDED_VERSION)),
            SettingEntry(features.contains(ProductEdition.FULL_VERSION), 1)
    ))

    /**
     * visitor and provider are two separate instances of a class that has no state.
     */
    companion object {
        val visitor = TagFeatureMapper()
        val provider = TagFeatureMapper()
    }
}
