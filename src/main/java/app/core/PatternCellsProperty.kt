/*
 * Reads patternVariableCells from a receiver cast to BatchRenamingState.
 */
package app.core

object PatternCellsProperty {
    fun get(receiver: Any): Any = (receiver as BatchRenamingState).patternVariableCells
}
