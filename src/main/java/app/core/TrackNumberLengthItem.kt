package app.core

/**
 * The row choosing how many digits a track number is padded to with leading zeros: the chosen
 * [length] and the lengths offered.
 */
data class TrackNumberLengthItem(val length: Int, val lengths: List<Int>) : Item
