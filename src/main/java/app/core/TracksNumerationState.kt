package app.core

import java.util.Collections

/**
 * State of Tracks Numbering screen.
 */
data class TracksNumerationState(
    val isSaveButtonEnabled: Boolean = false,
    val cells: List<Item>? = Collections.singletonList(DefaultItem.instance)
)
