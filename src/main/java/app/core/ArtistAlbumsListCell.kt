package app.core

/**
 * Cell holding the list of an artist's albums.
 */
data class ArtistAlbumsListCell(
    val albums: List<AlbumEntry>
) : Item
