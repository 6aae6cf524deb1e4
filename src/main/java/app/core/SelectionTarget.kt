package app.core

/**
 * Each subtype fixes its FeatureType; only renaming, tag search and tag editing also carry an
 * album scope.
 */
sealed class SelectionTarget(val type: FeatureType2) {
    class Renaming(val selection: AlbumScope) : SelectionTarget(FeatureType2.RENAMING)
    class TagSearch(val selection: AlbumScope) : SelectionTarget(FeatureType2.TAG_SEARCH)
    class TagEditing(val selection: AlbumScope) : SelectionTarget(FeatureType2.TAG_EDITING)
    object TracksNumeration : SelectionTarget(FeatureType2.TRACKS_NUMERATION)
    object InfoViewing : SelectionTarget(FeatureType2.INFO_VIEWING)
    object Deletion : SelectionTarget(FeatureType2.DELETION)
    object ExtractingTagsFromFilename : SelectionTarget(FeatureType2.FILENAME_TAG_EXTRACTING)
}
