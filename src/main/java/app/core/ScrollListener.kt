package app.core

/**
 * The batch operation taps of a list screen's [BatchModeBar]: each operation becomes its
 * [SelectionTarget] on the screen's scope and starts on the selected rows.
 */
internal class ScrollListener(private val fragment: BaseListFragment<*, *>) : (FeatureType2) -> Unit {

    override fun invoke(type: FeatureType2) {
        val screen = fragment.getItemDecoration()
        val target = when (type) {
            FeatureType2.RENAMING -> SelectionTarget.Renaming(screen)
            FeatureType2.DELETION -> SelectionTarget.Deletion
            FeatureType2.TAG_EDITING -> SelectionTarget.TagEditing(screen)
            FeatureType2.TAG_SEARCH -> SelectionTarget.TagSearch(screen)
            FeatureType2.INFO_VIEWING -> SelectionTarget.InfoViewing
            FeatureType2.FILENAME_TAG_EXTRACTING -> SelectionTarget.ExtractingTagsFromFilename
            FeatureType2.TRACKS_NUMERATION -> SelectionTarget.TracksNumeration
        }
        fragment.loadStateHelper?.startOperation(target)
    }
}
