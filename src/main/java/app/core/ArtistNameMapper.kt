package app.core

import java.io.IOException

internal class ArtistNameMapper(
    private val searchClient: MusicApi,
) : StringMapper {

    /**
     * Looks up the artist through the search client and returns the matched
     * artist name, or an empty string when nothing is found.
     */
    @Throws(IOException::class)
    private fun fetchArtistName(artist: String): String {
        return searchClient.searchFirst("artist:\"$artist\"")
            .execute()
            .data
            ?.artists
            ?.pickFirst()
            ?.info
            ?.name
            .orEmpty()
    }

    override fun map(input: String): String {
        // Any throwable from the lookup or the call is reported and turned into an empty string,
        // so map never throws to its caller.
        return try {
            fetchArtistName(input)
        } catch (e: Throwable) {
            ErrorReporter.report()
            ""
        }
    }
}
