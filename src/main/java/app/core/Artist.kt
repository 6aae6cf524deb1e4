/*
 * Represents an artist as an id plus its albums, with equality and hashing over both, and derives
 * a display name and a flat track list from those albums.
 */
package app.core

class Artist(
    val id: Long,
    val albums: List<Album>,
) {
    val primaryName: String
        get() {
            // With no albums this falls back to Album.NULL_ALBUM, and a null artist on that
            // album's top track yields an empty string.
            val album = albums.firstOrNull()
                ?: Album.NULL_ALBUM
            return album.topTrack.artist.orEmpty()
        }

    val albumEntries: List<MediaTrack>
        get() {
            val source = albums
            val target = ArrayList<MediaTrack>()

            source.forEach { album ->
                val trackList = album.tracks
                target.addAll(trackList)
            }
            return target
        }

    override fun equals(other: Any?): Boolean =
        this === other || other is Artist && id == other.id && albums == other.albums

    override fun hashCode(): Int = id.hashCode() * 31 + albums.hashCode()

    override fun toString(): String = "Artist(id=$id, albums=$albums)"

    companion object {
        @JvmField
        val UNKNOWN = Artist(-1L, emptyList())
    }
}
