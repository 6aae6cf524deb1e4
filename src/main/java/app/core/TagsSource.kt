package app.core

/**
 * What the batch tag editor edits the selected files as: tracks (also for files), albums or
 * artists.
 */
enum class TagsSource {
    TRACKS,
    ALBUMS,
    ARTISTS
}
