package app.core

import com.evrizo.chuprin.tageditor.app.artist.info.view.ArtistInfoFragment

/**
 * Bound to the fragment as a handleActionClick reference; invoke maps the clicked feature to a
 * SelectionAction.
 */
class ArtistActionHandler(fragment: ArtistInfoFragment) :
        FunctionReference(
                arity = 1,
                receiver = fragment,
                owner = ArtistInfoFragment::class,
                name = "handleActionClick",
                signature = "handleActionClick(Lcom/example/tageditor/app/common/feature/selection/view/widget/FloatingSelectionModeAction;)V",
                flags = 0), Function1<FeatureType2, Unit> {

    override fun invoke(operation: FeatureType2) {
        val fragment = receiver as ArtistInfoFragment
        // With an active selection, the action applies to the selected albums or tracks, and the
        // analytics screen follows the mode.
        if (fragment.selection.isActive()) {
            val screen = if (fragment.selection.mode.isAlbums()) AnalyticsScreen.ARTIST_ALBUMS else AnalyticsScreen.ARTIST_TRACKS
            // Both when blocks are exhaustive, so a new FeatureType2 value must be mapped in each.
            val target = when (operation) {
                FeatureType2.RENAMING -> SelectionAction.Renaming(screen)
                FeatureType2.DELETION -> SelectionAction.Deletion
                FeatureType2.TAG_EDITING -> SelectionAction.TagEditing(screen)
                FeatureType2.TAG_SEARCH -> SelectionAction.TagSearch(screen)
                FeatureType2.TAG_INFO -> SelectionAction.InfoViewing
                FeatureType2.FILENAMES_EXTRACTION -> SelectionAction.ExtractingTagsFromFilename
                FeatureType2.TRACK_NUMBERS -> SelectionAction.TracksNumeration
            }
            fragment.actions.execute(target)
        } else {
            // Without a selection, the action targets the whole artist shown on the screen.
            val screen = AnalyticsScreen.ARTIST_INFO
            val target = when (operation) {
                FeatureType2.RENAMING -> SelectionAction.Renaming(screen)
                FeatureType2.DELETION -> SelectionAction.Deletion
                FeatureType2.TAG_EDITING -> SelectionAction.TagEditing(screen)
                FeatureType2.TAG_SEARCH -> SelectionAction.TagSearch(screen)
                FeatureType2.TAG_INFO -> SelectionAction.InfoViewing
                FeatureType2.FILENAMES_EXTRACTION -> SelectionAction.ExtractingTagsFromFilename
                FeatureType2.TRACK_NUMBERS -> SelectionAction.TracksNumeration
            }
            // The state must already be an ArtistInfoState here, or the cast throws.
            val selectionTypes = arrayOf(SelectionType.Artists((fragment.getViewModel().state.getState() as ArtistInfoState).artist))
            val nameList = NameList(selectionTypes.toList())
            fragment.actions.selector.select(nameList, target)
        }
    }
}
