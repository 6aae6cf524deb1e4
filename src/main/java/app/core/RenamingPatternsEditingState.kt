/*
 * Immutable state holding renaming-pattern cells, empty by default though nullable.
 */
package app.core

data class RenamingPatternsEditingState(
        val cells: List<RenamingPatternTagValueCellView>? = emptyList()
)
