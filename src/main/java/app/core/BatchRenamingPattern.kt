/*
 * Pairs a batch mode active flag with an optional renaming pattern that may be null.
 */
package app.core

data class BatchRenamingPattern(
        val isActive: Boolean,
        val pattern: RenamingPattern?
)
