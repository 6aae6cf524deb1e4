/*
 * Holds a reference to UserState.patternVariableCells so it can be passed around as a value.
 */
package app.core

object PatternVariableCellsProperty {
    val instance = UserState::patternVariableCells
}
