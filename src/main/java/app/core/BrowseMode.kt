/*
 * Lists four browse modes: by track, album, artist or folder.
 */
package app.core

enum class BrowseMode { TRACKS, ALBUMS, ARTISTS, FOLDERS }
