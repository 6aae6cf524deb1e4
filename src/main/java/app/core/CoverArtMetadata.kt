/*
 * Groups the album, track, year, genre, title and renaming-state values an implementer must
 * expose.
 */
package app.core

interface CoverArtMetadata {
    val album: ObservableSetting
    val track: TrackField
    val year: Registry2
    val genre: GenreField
    val title: CoverArtSource
    val renamingState: RenamingScreenState
}
