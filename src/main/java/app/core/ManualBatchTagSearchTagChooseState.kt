/*
 * Immutable UI state for choosing a tag match, with non-null defaults.
 */
package app.core

internal data class ManualBatchTagSearchTagChooseState(
    val cells: List<CellItem>? = listOf(),
    val tagMatches: List<TagMatch>? = listOf(),
    val chosenTagMatch: TagMatchHolder? = null,
    val currentDisplayingMode: ChipMode? = ChipMode.TAGS_AND_COVER_ARTS,
)
