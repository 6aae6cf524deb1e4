/*
 * Builds an artist label with the album count, then the track count.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

class PluralsLabelFormatter(private val source: PluralsResolver) : Formatter {
    override fun format(artist: Artist): String {
        val tracksFormatted = source.getPluralString(
            R.plurals.tracks_plurals,
            artist.albumEntries.size
        )
        val albumsFormatted = source.getPluralString(R.plurals.albums_plurals, artist.albums.size)
        // The counts are joined with a bullet and two spaces on each side.
        return concatThreeStrings(albumsFormatted, "  •  ", tracksFormatted)
    }
}
