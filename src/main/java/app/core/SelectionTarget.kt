/*
 * Closed set of operations that can start from a selection, each fixed to one FeatureType.
 * Renaming, tag search and tag editing also carry an AlbumScope. The other four are singletons
 * without data.
 */
package app.core

sealed class SelectionTarget(val type: FeatureType) {
    class Renaming(val selection: AlbumScope) : SelectionTarget(FeatureType.RENAMING)
    class TagSearch(val selection: AlbumScope) : SelectionTarget(FeatureType.TAG_SEARCH)
    class TagEditing(val selection: AlbumScope) : SelectionTarget(FeatureType.TAG_EDITING)
    object TracksNumeration : SelectionTarget(FeatureType.TRACKS_NUMERATION)
    object InfoViewing : SelectionTarget(FeatureType.INFO_VIEWING)
    object Deletion : SelectionTarget(FeatureType.DELETION)
    object ExtractingTagsFromFilename : SelectionTarget(FeatureType.FILENAME_TAG_EXTRACTING)
}
