/*
 * Wraps tracks, files, albums and artists as one sealed list-item type. Each variant maps its own
 * fields onto the shared members (sharedId, displayTitle, primaryText, subtitle, payload,
 * selectionType), so callers can bind or select any item without checking its kind. The value
 * member exposes sharedId, and durationMillis is built by hashing that id together with a
 * kind-specific suffix.
 */
package app.core

/**
 * Type-safe sealed class for UI items
 */

sealed class MediaItem :  TagValue, DurationProvider , Identifiable {

    /**
     * Returns the numeric id boxed as Any, so code that reads items as TagValue matches on the
     * same key as sharedId.
     */
    override val value: Any
        get() = sharedId

    // Common properties of all MediaItems
    abstract val sharedId: Long
    abstract val primaryText: CharSequence
    abstract val transitionName: String
    abstract val payload: Any // FileReference or ArtistImage

    abstract val displayTitle : CharSequence
    abstract val subtitle : CharSequence

    /**
     * A track takes its id from the track itself, and shows the title, then the artist, then the
     * album.
     */
    data class TrackItem(
        val title: CharSequence,
        val artist: CharSequence,
        val album: CharSequence,
        val track: MediaSource.MediaTrack,
        val additionalInfo: CharSequence,
        val coverArt: FileReference,
        val absolutePath: String,
        override val transitionName: String
    ) : MediaItem() {
        override val sharedId: Long = track.trackId
        override val selectionType  = SelectionType.Tracks(track)

        /**
         * Hashes the id string with a suffix, for example "42_track", so a track and an album that
         * share id 42 still get different values.
         */
        override val durationMillis : Long =  "${sharedId}_track".hashCode().toLong()

        override val payload: Any = coverArt
        override val displayTitle : CharSequence = title
        override val primaryText : CharSequence = artist
        override val subtitle : CharSequence = album
    }

    data class FileItem(
        val filename: CharSequence,
        val size: String,
        val file: FileNode.FileItem,
        val date: CharSequence,
        val coverArt: FileReference,
        val absolutePath: String,
        val relativePath: CharSequence,
        override val transitionName: String
    ) : MediaItem() {
        /**
         * The id is an Int hash widened to Long, so it always stays within Int range, unlike the
         * ids the other variants read from their source objects.
         */
        override val sharedId: Long = file.key.hashCode().toLong()
        override val selectionType  = SelectionType.Files(file)
        override val durationMillis : Long =  "${sharedId}_file".hashCode().toLong()
        override val payload: Any = coverArt
        override val displayTitle : CharSequence = filename
        /**
         * For files, the size string is used as the primary text and the date as the subtitle.
         */
        override val primaryText : CharSequence = size
        override val subtitle : CharSequence = date
    }

    data class AlbumItem(
        val albumName: CharSequence,
        val year: CharSequence,
        val artist: CharSequence,
        val album: Album,
        val coverArt: FileReference,
        override val transitionName: String
    ) : MediaItem() {
        override val sharedId: Long = album.id
        override val selectionType  = SelectionType.Albums(album)
        override val durationMillis : Long =  "${sharedId}_album".hashCode().toLong()
        override val payload: Any = coverArt
        override val displayTitle : CharSequence = albumName
        override val primaryText : CharSequence = artist
        override val subtitle : CharSequence = year

    }

    data class ArtistItem(
        val artistName: CharSequence,
        val artist: Artist,
        val musicCount: String,
        val artistImage: ArtistImage,
        override val transitionName: String
    ) : MediaItem() {
        override val sharedId: Long = artist.artistId
        override val selectionType    = SelectionType.Artists(artist)
        override val durationMillis : Long =  "${sharedId}_artist".hashCode().toLong()
        override val payload: Any = artistImage
        override val displayTitle : CharSequence = artistName
        override val primaryText : CharSequence = musicCount
        /**
         * Artists carry no second line, so their subtitle is always empty and callers get an empty
         * sequence rather than null.
         */
        override val subtitle : CharSequence = ""
    }
}
