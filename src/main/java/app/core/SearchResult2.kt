/*
 * Search states: idle, in progress, found with data, or failed with an error.
 */
package app.core

sealed class SearchResult2 {
    object Idle : SearchResult2()
    object Searching : SearchResult2()
    class Found(val data: MediaFolderCell) : SearchResult2()
    class Failed(val error: FilePathSegmentCell) : SearchResult2()
}
