/*
 * Immutable state for the batch renaming screen; every field has a default, so a bare constructor
 * call gives the starting state.
 */
package app.core

/**
 * The file preview starts with one EmptyItem rather than an empty list.
 */
data class BatchRenamingState(
    val hasUnsavedChanges: Boolean = false,

    val extendedVersionPurchased: Boolean = false,

    val patternCells: List<Item> = emptyList(),
    val patternVariableCells: List<SearchHit> = emptyList(),

    val showTemporarilyPatternMessage: Boolean = false,
    val applyCustomPatternButtonIsEnabled: Boolean = false,

    val filePreviewCells: List<Item> = listOf(EmptyItem.instance),

    val leadingZeroStatus: Limits = Limits.Unbounded,
)
