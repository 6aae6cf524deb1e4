/*
 * Builds the header cells for a grouped-values screen: a subtitle from the top track's album, the
 * group name and the formatted track number, then an artist cell, then a track-count subheader.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

class SharedElementsFactory(
    val resources: ResourceProvider,
    val transitionFactory: SubtitleBuilder,
    val formatter: ValueFormatter
) {
    fun createSharedElements(groupedValues: GroupedValues): List<ListCell> {
        // The plural form of tracks_plurals is picked by trackCount, so 1 and 12 tracks can read
        // differently.
        val textCell = ListSubheaderCell(
            resources.getQuantityString(
                R.plurals.tracks_plurals,
                groupedValues.trackCount()
            )
        )
        return listOf(
            transitionFactory.buildSubtitle(
                groupedValues.source.topTrack.album,
                groupedValues.name,
                groupedValues.source.formatTrackNumber()
            ),
            AlbumArtistCell(
                groupedValues.source.topTrack.artistId,
                groupedValues.source.topTrack.artist,
                ArtistImage(groupedValues.source.topTrack.artist),
                resources.getString(R.string.transition_name_artist) + groupedValues.source.topTrack.artistId
            ),
            textCell
        )
    }
}
