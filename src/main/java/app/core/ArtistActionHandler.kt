package app.core

import com.evrizo.chuprin.tageditor.app.artist.info.view.ArtistInfoFragment

/**
 * The batch operations of the artist info screen's floating bar; invoke maps the clicked feature
 * to a SelectionTarget.
 */
class ArtistActionHandler(private val fragment: ArtistInfoFragment) : Function1<FeatureType, Unit> {

    override fun invoke(operation: FeatureType) {
        // With an active selection, the action applies to the selected tracks.
        if (fragment.adapter.hasSelection()) {
            // Only the artist's tracks can be selected on this screen.
            val screen = AlbumScope.ARTIST_TRACKS
            // Both when blocks are exhaustive, so a new FeatureType value must be mapped in each.
            val target = when (operation) {
                FeatureType.RENAMING -> SelectionTarget.Renaming(screen)
                FeatureType.DELETION -> SelectionTarget.Deletion
                FeatureType.TAG_EDITING -> SelectionTarget.TagEditing(screen)
                FeatureType.TAG_SEARCH -> SelectionTarget.TagSearch(screen)
                FeatureType.INFO_VIEWING -> SelectionTarget.InfoViewing
                FeatureType.FILENAME_TAG_EXTRACTING -> SelectionTarget.ExtractingTagsFromFilename
                FeatureType.TRACKS_NUMERATION -> SelectionTarget.TracksNumeration
            }
            fragment.presenter.startOperation(target)
        } else {
            // Without a selection, the action targets the whole artist shown on the screen.
            val screen = AlbumScope.ARTIST_INFO
            val target = when (operation) {
                FeatureType.RENAMING -> SelectionTarget.Renaming(screen)
                FeatureType.DELETION -> SelectionTarget.Deletion
                FeatureType.TAG_EDITING -> SelectionTarget.TagEditing(screen)
                FeatureType.TAG_SEARCH -> SelectionTarget.TagSearch(screen)
                FeatureType.INFO_VIEWING -> SelectionTarget.InfoViewing
                FeatureType.FILENAME_TAG_EXTRACTING -> SelectionTarget.ExtractingTagsFromFilename
                FeatureType.TRACKS_NUMERATION -> SelectionTarget.TracksNumeration
            }
            // The artist must already be loaded here, or this throws.
            val selectionTypes = arrayOf(SelectionType.Artists(fragment.viewModel.artist!!))
            val nameList = NameListHolder(selectionTypes.toList())
            fragment.presenter.viewModel.startOperation(nameList, target)
        }
    }
}
