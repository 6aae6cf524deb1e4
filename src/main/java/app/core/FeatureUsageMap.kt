/*
 * Builds one of two fixed lookup tables chosen by a type code: usage events mapped to their string
 * labels, or product editions mapped to the feature kinds they unlock. The table is stored
 * untyped, so each accessor casts to the shape it expects and only makes sense on the matching
 * table. Callers must create the instance with the right type before using the label accessors or
 * getFeatures.
 */
package app.core

internal class FeatureUsageMap {

    /**
     * Holds either UsageEvent to String or ProductEdition to List<FeatureKind>, fixed at
     * construction and never replaced.
     */
    val valueMap: Map<Any, Any>

    // Type 1 maps product editions to their features, any other type maps usage events to their keys.
    @Suppress("UNCHECKED_CAST")
    constructor(type: Int) {
        if (type != 1) {
            valueMap = UsageEvent.all.associateWith { event ->
                when (event) {
                    UsageEvent.BATCH_TAG_SEARCH_USED -> "batch_tag_search_used"
                    UsageEvent.BATCH_TAGS_EDITING_USED -> "batch_tags_editing_used"
                    UsageEvent.BATCH_RENAMING_USED -> "batch_renaming_used"
                    UsageEvent.BATCH_DELETION_USED -> "batch_deletion_used"
                    UsageEvent.TAGS_SEARCHED -> "tags_searched"
                    UsageEvent.TAGS_APPLIED -> "tags_applied"
                    UsageEvent.TRACKS_EDITED_COUNT -> "tracks_edited_count"
                    UsageEvent.TRACKS_RENAMED_COUNT -> "tracks_renamed_count"
                    UsageEvent.TRACKS_DELETED_COUNT -> "tracks_deleted_count"
                }
            } as Map<Any, Any>
        } else {
            valueMap = ProductEdition.ALL_EDITIONS.associateWith { edition ->
                when (edition) {
                    ProductEdition.EXTENDED_VERSION -> listOf(FeatureKind.EXTENDED_VERSION)
                    ProductEdition.AUDIO_FINGERPRINTING -> listOf(FeatureKind.FINGERPRINTING)
                    // The full edition is the union of the two single-feature editions.
                    ProductEdition.FULL_VERSION -> listOf(FeatureKind.EXTENDED_VERSION, FeatureKind.FINGERPRINTING)
                }
            } as Map<Any, Any>
        }
    }

    /**
     * Does a linear scan for the first entry whose value equals the label and returns null when
     * none matches; on the edition table no value is a String, so it always returns null.
     */
    fun findKeyByLabel(label: String): UsageEvent? {
        return valueMap.entries
            .firstOrNull { it.value == label }
            ?.key as UsageEvent?
    }

    /**
     * Returns null for an event with no entry, including every event looked up on the edition
     * table.
     */
    fun getLabel(key: UsageEvent): String? {
        return valueMap[key] as String?
    }

    /**
     * Uses getValue, so a key that is absent, such as any edition on the usage-event table, throws
     * NoSuchElementException instead of returning an empty list.
     */
    fun getFeatures(key: ProductEdition): List<FeatureKind> {
        @Suppress("UNCHECKED_CAST")
        return valueMap.getValue(key) as List<FeatureKind>
    }
}
