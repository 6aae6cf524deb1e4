/*
 * Holds the current chip mode and the mode for a chosen result; both may be null.
 */
package app.core

data class TagMatchesDisplayingModeCell(
    val currentDisplayingMode: ChipMode?,
    val displayingModeWithChosenResult: ChipMode?
) : Marker6
