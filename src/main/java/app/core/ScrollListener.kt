package app.core

/**
 * The batch operation taps of a list screen's [BatchModeBar]: each operation becomes its
 * [SelectionTarget] on the screen's scope and starts on the selected rows.
 */
internal class ScrollListener(private val fragment: BaseListFragment<*, *>) : (FeatureType) -> Unit {

    override fun invoke(type: FeatureType) {
        val screen = fragment.getScreenScope()
        val target = when (type) {
            FeatureType.RENAMING -> SelectionTarget.Renaming(screen)
            FeatureType.DELETION -> SelectionTarget.Deletion
            FeatureType.TAG_EDITING -> SelectionTarget.TagEditing(screen)
            FeatureType.TAG_SEARCH -> SelectionTarget.TagSearch(screen)
            FeatureType.INFO_VIEWING -> SelectionTarget.InfoViewing
            FeatureType.FILENAME_TAG_EXTRACTING -> SelectionTarget.ExtractingTagsFromFilename
            FeatureType.TRACKS_NUMERATION -> SelectionTarget.TracksNumeration
        }
        fragment.batchOperationPresenter?.startOperation(target)
    }
}
