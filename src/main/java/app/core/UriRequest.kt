/*
 * Describes a request for a URI with tags and an optional title. A batch adds a query and item
 * strings, and a playlist adds tracks with artist names.
 */
package app.core

import android.net.Uri

sealed class UriRequest(
    val uri: Uri,
    val tags: List<String>,
    val title: String?
) {
    /**
     * Every parameter except uri has a default, and title defaults to an empty string rather than
     * null.
     */
    class Batch(
        val query: String = "",
        val items: Collection<String> = emptyList(),
        uri: Uri,
        tags: List<String> = emptyList(),
        title: String? = "",

    ) : UriRequest(uri, tags, title)

    class Playlist(
        uri: Uri,
        tags: List<String> = emptyList(),
        title: String? = "",
        val tracks: List<Track>
    ) : UriRequest(uri, tags, title) {
        class Track(val name: String, val artistNames: List<String>)
    }
}
