/*
 * Carries new tag values keyed by tag field; the map itself may be null.
 */
package app.core

data class TagsUpdatingData(
        val tagFieldValues: Map<TagField, String>?
)
