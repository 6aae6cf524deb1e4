/*
 * Diff payload for a search cell, flagging whether its image changed.
 */
package app.core

data class MusicSearchCellContentChangedDiffPayload(val imageIsChanged: Boolean)
