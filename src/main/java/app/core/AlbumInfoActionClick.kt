package app.core

import com.evrizo.chuprin.tageditor.app.album.info.view.AlbumInfoFragment

/**
 * With no active selection, the operation targets the whole album in the current tracks mode and
 * reports ALBUM_INFO; with a selection, the presenter runs it and reports ALBUM_TRACKS.
 */
class AlbumInfoActionClick(val fragment: AlbumInfoFragment) : Function1<app.core.FeatureType2, Unit> {

    override fun invoke(actionType: app.core.FeatureType2) {
        if (fragment.selectionMode.isActive().not()) {
            // Both when blocks have no else branch, so a new FeatureType2 value will not compile
            // until both map it.
            val op = when (actionType) {
                app.core.FeatureType2.Rename -> TagOperation.Renaming(AnalyticsScreen.ALBUM_INFO)
                app.core.FeatureType2.TracksDeletion -> TagOperation.Deletion
                app.core.FeatureType2.TagEditor -> TagOperation.TagEditing(AnalyticsScreen.ALBUM_INFO)
                app.core.FeatureType2.TagSearch -> TagOperation.TagSearch(AnalyticsScreen.ALBUM_INFO)
                app.core.FeatureType2.TracksInfoPreview -> TagOperation.InfoViewing
                app.core.FeatureType2.ExtractTagFromFilename -> TagOperation.ExtractingTagsFromFilename
                app.core.FeatureType2.FileNumeration -> TagOperation.TracksNumeration
            }

            val presenter = fragment.presenter
            // Throws ClassCastException if the stored state is any other type.
            val state = fragment.screenModel().stateStore.state as ScreenStateCopy

            presenter.operationLauncher.startOperationForEmptySelection(
                SelectedItems(listOf(SelectionType.Albums(state.tracksMode))),
                op
            )
        } else {
            val op = when (actionType) {
                app.core.FeatureType2.Rename -> TagOperation.Renaming(AnalyticsScreen.ALBUM_TRACKS)
                app.core.FeatureType2.TracksDeletion -> TagOperation.Deletion
                app.core.FeatureType2.TagEditor -> TagOperation.TagEditing(AnalyticsScreen.ALBUM_TRACKS)
                app.core.FeatureType2.TagSearch -> TagOperation.TagSearch(AnalyticsScreen.ALBUM_TRACKS)
                app.core.FeatureType2.TracksInfoPreview -> TagOperation.InfoViewing
                app.core.FeatureType2.ExtractTagFromFilename -> TagOperation.ExtractingTagsFromFilename
                app.core.FeatureType2.FileNumeration -> TagOperation.TracksNumeration
            }

            fragment.presenter.performOperation(op)
        }
    }
}
