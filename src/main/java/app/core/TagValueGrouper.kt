/*
 * For each requested tag field, collects the distinct non-empty values found across a list of
 * tracks.
 */
package app.core

import java.util.LinkedHashMap
import java.util.TreeSet

class TagValueGrouper(
    val tagReader: TrackTagsLoader,
    val filter: CacheStore,
    val sorter: CallbackRegistry,
    val billingManager: BillingManager
) {
    fun groupValues(
        tracks: List<TrackWithTags>,
        keys: List<TagField>
    ): Map<TagField, Set<String>> {
        // Empty values are dropped per track, so a field appears in the result only if some track
        // has a non-empty value for it.
        val mapped = tracks.map { tt ->
            val raw = tt.selectTags(keys)
            val sanitized = LinkedHashMap<TagField, String>()
            raw.forEach { (field, value) ->
                if (value.isNotEmpty()) {
                    sanitized[field] = value
                }
            }
            sanitized
        }

        // A LinkedHashMap keeps fields in the order they first appear.
        val grouped = LinkedHashMap<TagField, MutableSet<String>>()
        mapped.forEach { tt ->
            tt.forEach { (field, value) ->
                val set = grouped[field] ?: TreeSet()
                set.add(value)
                grouped[field] = set
            }
        }
        return grouped
    }
}
