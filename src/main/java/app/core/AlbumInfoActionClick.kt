package app.core

import com.evrizo.chuprin.tageditor.app.album.info.view.AlbumInfoFragment

/**
 * With no active selection, the operation targets the whole album in the current tracks mode and
 * reports ALBUM_INFO; with a selection, the presenter runs it and reports ALBUM_TRACKS.
 */
class AlbumInfoActionClick(val fragment: AlbumInfoFragment) : Function1<app.core.FeatureType2, Unit> {

    override fun invoke(actionType: app.core.FeatureType2) {
        if (fragment.selectionTracker.hasSelection().not()) {
            // Both when blocks have no else branch, so a new FeatureType2 value will not compile
            // until both map it.
            val op = when (actionType) {
                app.core.FeatureType2.RENAMING -> SelectionTarget.Renaming(AlbumScope.ALBUM_INFO)
                app.core.FeatureType2.DELETION -> SelectionTarget.Deletion
                app.core.FeatureType2.TAG_EDITING -> SelectionTarget.TagEditing(AlbumScope.ALBUM_INFO)
                app.core.FeatureType2.TAG_SEARCH -> SelectionTarget.TagSearch(AlbumScope.ALBUM_INFO)
                app.core.FeatureType2.INFO_VIEWING -> SelectionTarget.InfoViewing
                app.core.FeatureType2.FILENAME_TAG_EXTRACTING -> SelectionTarget.ExtractingTagsFromFilename
                app.core.FeatureType2.TRACKS_NUMERATION -> SelectionTarget.TracksNumeration
            }

            val presenter = fragment.presenter
            // Throws NullPointerException while the album is not loaded.
            val album = fragment.viewModel.album.value!!

            presenter.viewModel.startOperation(
                NameListHolder(listOf(SelectionType.Albums(album))),
                op
            )
        } else {
            val op = when (actionType) {
                app.core.FeatureType2.RENAMING -> SelectionTarget.Renaming(AlbumScope.ALBUM_TRACKS)
                app.core.FeatureType2.DELETION -> SelectionTarget.Deletion
                app.core.FeatureType2.TAG_EDITING -> SelectionTarget.TagEditing(AlbumScope.ALBUM_TRACKS)
                app.core.FeatureType2.TAG_SEARCH -> SelectionTarget.TagSearch(AlbumScope.ALBUM_TRACKS)
                app.core.FeatureType2.INFO_VIEWING -> SelectionTarget.InfoViewing
                app.core.FeatureType2.FILENAME_TAG_EXTRACTING -> SelectionTarget.ExtractingTagsFromFilename
                app.core.FeatureType2.TRACKS_NUMERATION -> SelectionTarget.TracksNumeration
            }

            fragment.presenter.startOperation(op)
        }
    }
}
