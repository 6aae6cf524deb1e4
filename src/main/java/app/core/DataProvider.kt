/*
 * Contract that gives consumers nine read-only dependencies, each exposed as a property that an
 * implementation must supply.
 */
package app.core

interface DataProvider {
    val album: Genre

    val artist: SubtitleBuilder

    val artwork: Formatter

    val duration: DurationValue

    val genre: RecordStore

    val lyrics: Artwork

    val playlist: CoverArtSource

    val queue: EmptyPlaceholder

    val track: TrackRepository2
}
