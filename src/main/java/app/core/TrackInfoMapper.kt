/*
 * Extracts the artist, title and album tags from a track's metadata.
 */
package app.core

class TrackInfoMapper {
    fun map(data: TrackRecord): StringTriple {
        val album = TagFields.getField(data.metadata.fields, TagFieldKey.ALBUM)
        val song = TagFields.getField(data.metadata.fields, TagFieldKey.TITLE)
        val artist = TagFields.getField(data.metadata.fields, TagFieldKey.ARTIST)
        // The triple holds the artist first, then the song, then the album.
        return StringTriple(artist, song, album)
    }
}
