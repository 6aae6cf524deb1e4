/*
 * Exposes a media item's tag fields, URIs, path, display name and MIME type; every getter may
 * return null.
 */
package app.core

interface MediaItem2 {

    fun getArtistName(): String?

    fun getAlbumName(): String?

    fun getTitle(): String?

    fun getTagMatch(): TagMatch?

    fun getDataUri(): String?

    fun getAlbumArtUri(): String?

    fun getDisplayName(): String?

    fun getPath(): String?

    fun getMimeType(): String?
}
