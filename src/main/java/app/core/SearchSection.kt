package app.core

/**
 * The sections of the music search screen, one chip each.
 */
enum class SearchSection {
    TRACKS, ALBUMS, ARTISTS, FILES
}
