/*
 * Enumerates five list kinds: tracks, albums, folders, artists and album tracks.
 */
package app.core

enum class ListType {
    TRACKS_LIST, ALBUMS_LIST, FOLDERS_LIST, ARTISTS_LIST, ALBUM_TRACKS
}
