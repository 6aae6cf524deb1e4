/*
 * Turns a feature picked on the album info screen into a SelectionTarget and starts it. The
 * selection tracker picks the subject. With nothing selected, the album is the subject: scoped
 * targets use ALBUM_INFO, and the loaded album goes to the view model as the only Albums entry in
 * a NameListHolder. With a selection, scoped targets use ALBUM_TRACKS and only the target goes to
 * the presenter.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.album.info.view.AlbumInfoFragment

class AlbumInfoActionClick(val fragment: AlbumInfoFragment) : Function1<app.core.FeatureType, Unit> {

    override fun invoke(actionType: app.core.FeatureType) {
        // An empty selection means the action applies to the album itself, so the two branches
        // differ only in AlbumScope and in how the operation is started.
        if (fragment.selectionTracker.hasSelection().not()) {
            // Both when blocks have no else branch, so a new FeatureType value will not compile
            // until both map it.
            val op = when (actionType) {
                app.core.FeatureType.RENAMING -> SelectionTarget.Renaming(AlbumScope.ALBUM_INFO)
                app.core.FeatureType.DELETION -> SelectionTarget.Deletion
                app.core.FeatureType.TAG_EDITING -> SelectionTarget.TagEditing(AlbumScope.ALBUM_INFO)
                app.core.FeatureType.TAG_SEARCH -> SelectionTarget.TagSearch(AlbumScope.ALBUM_INFO)
                app.core.FeatureType.INFO_VIEWING -> SelectionTarget.InfoViewing
                app.core.FeatureType.FILENAME_TAG_EXTRACTING -> SelectionTarget.ExtractingTagsFromFilename
                app.core.FeatureType.TRACKS_NUMERATION -> SelectionTarget.TracksNumeration
            }

            val presenter = fragment.presenter
            // Throws NullPointerException while the album is not loaded.
            val album = fragment.viewModel.album.value!!

            // This call gets both the subject list and the target, unlike the presenter call in
            // the selected branch.
            presenter.viewModel.startOperation(
                NameListHolder(listOf(SelectionType.Albums(album))),
                op
            )
        } else {
            val op = when (actionType) {
                app.core.FeatureType.RENAMING -> SelectionTarget.Renaming(AlbumScope.ALBUM_TRACKS)
                app.core.FeatureType.DELETION -> SelectionTarget.Deletion
                app.core.FeatureType.TAG_EDITING -> SelectionTarget.TagEditing(AlbumScope.ALBUM_TRACKS)
                app.core.FeatureType.TAG_SEARCH -> SelectionTarget.TagSearch(AlbumScope.ALBUM_TRACKS)
                app.core.FeatureType.INFO_VIEWING -> SelectionTarget.InfoViewing
                app.core.FeatureType.FILENAME_TAG_EXTRACTING -> SelectionTarget.ExtractingTagsFromFilename
                app.core.FeatureType.TRACKS_NUMERATION -> SelectionTarget.TracksNumeration
            }

            // No subject list is passed here, so the presenter's startOperation must take its
            // subjects from elsewhere.
            fragment.presenter.startOperation(op)
        }
    }
}
