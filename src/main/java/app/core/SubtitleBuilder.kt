/*
 * Builds an artist cell whose subtitle joins non-empty album and year with " • ", e.g. album "A"
 * and year "" give "A".
 */
package app.core

class SubtitleBuilder {
    fun buildSubtitle(artist: String, album: String, year: String): EntityInfoCell {
        val subtitle = listOfNotNull(
            album.takeUnless { it.isEmpty() },
            year.takeUnless { it.isEmpty() }
        ).joinToString(" • ")
        return EntityInfoCell(artist, subtitle)
    }
}
