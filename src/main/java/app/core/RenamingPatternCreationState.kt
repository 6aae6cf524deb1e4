/*
 * Holds the pattern creation screen state: the create button starts disabled, and the message and
 * both lists start empty even though their types allow null.
 */
package app.core

data class RenamingPatternCreationState(
        val createButtonEnabled: Boolean = false,
        val pattern: RenamingPattern? = null,
        val patternAlreadyExistsMessage: String? = "",
        val existingPatterns: List<RenamingPattern>? = emptyList(),
        val patternVariableCells: List<SearchHit>? = emptyList()
)
