/*
 * Maps each ActionType to a SelectionTarget and dispatches it to the fragment's presenter.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.search.view.MusicSearchFragment

class SearchTypeHandler(val fragment: MusicSearchFragment) : (ActionType) -> Unit {

    override fun invoke(actionType: ActionType) {
        // Scoped targets use the SEARCH album scope, while deletion, info viewing, extraction and
        // numeration take no scope.
        val albumScope = AlbumScope.SEARCH
        // This when is used as an expression without an else branch, so it must cover every
        // ActionType value, and a new value needs a branch here.
        val target = when(actionType) {
            ActionType.FILE_RENAMING -> SelectionTarget.Renaming(albumScope)
            ActionType.FILE_DELETION -> SelectionTarget.Deletion
            ActionType.TAG_EDITING -> SelectionTarget.TagEditing(albumScope)
            ActionType.TAG_SEARCH -> SelectionTarget.TagSearch(albumScope)
            ActionType.INFO_VIEWING -> SelectionTarget.InfoViewing
            ActionType.EXTRACTING_TAGS_FROM_FILENAME -> SelectionTarget.ExtractingTagsFromFilename
            ActionType.TRACK_NUMERATION -> SelectionTarget.TracksNumeration
        }

        fragment.presenter.dispatch(target)
    }
}
