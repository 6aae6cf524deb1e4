package app.core

/**
 * Input for building the tag field cells.
 */
data class TagFieldCellsBuilderParams(
    val tagFields: Map<Key, TagFieldValue>,
    val availableTagFields: List<Key>,
    val allTagFieldsAsDropdown: Boolean,
    val tagFieldSuggestions: Map<Key, Set<String>>
)
