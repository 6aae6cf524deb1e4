/*
 * Inline getter that returns the property reference RenamingPatternsEditingState::cells.
 */
package app.core

@Suppress("NOTHING_TO_INLINE")
inline val CellsAccessor get() = RenamingPatternsEditingState::cells
