/*
 * Bundles the sources and helpers for a track; getNameAt hands the name lookup to tagSource.
 */
package app.core

class TrackInfo(
    val tagSource: TagSource,
    val artwork: ArtworkSource,
    val format: DarkThemeDescriber,
    val versionLabels: Id3VersionLabelMapper,
    val tracks: TrackList,
    val player: Player,
    val lyrics: LyricsSource,
    val extras: SearchModeLabelMapper
) {

    fun getNameAt(id: Int): String = tagSource.getNameAt(id)
}
