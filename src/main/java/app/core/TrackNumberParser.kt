/*
 * Parses a track number from the first non-empty dash-separated part, so "-3-12" gives 3.
 */
package app.core

class TrackNumberParser {

    fun parse(value: String): Int? {
        val hasDash = value.contains("-")
        if (hasDash) {
            val part = value.split(*arrayOf("-")).firstOrNull { it.isNotEmpty() }
            return part?.toIntOrNull()
        }
        return value.toIntOrNull()
    }
}
