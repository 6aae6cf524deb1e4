package app.core

/**
 * Formats an [Artist] to a string.
 */
interface Formatter {
    /**
     * Returns a non-null string for every artist.
     */
    fun format(artist: Artist): String
}
