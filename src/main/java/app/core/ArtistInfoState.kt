/*
 * Holds artist screen state; each nullable field defaults to an empty or placeholder value.
 */
package app.core

data class ArtistInfoState(
        val cells: List<ArtistInfoCell>? = emptyList(),
        val artist: Artist? = Artist.UNKNOWN,
        val editingButtonIsVisible: Boolean = false,
        val artistImage: ArtistImage? = ArtistImage.EMPTY
)
