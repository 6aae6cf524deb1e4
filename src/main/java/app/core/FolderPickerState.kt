/*
 * Immutable folder picker state: whether choosing is allowed, folder and path segment cells, and
 * the path segments.
 */
package app.core

data class FolderPickerState(
    val chooseButtonAvailable: Boolean = false,
    val folderCells: List<Marker6> = listOf(),
    val filepathSegmentCells: List<Marker6> = listOf(),
    val filePathSegments: List<FilePathSegment> = emptyList()
) {
    /**
     * With the default empty segment list, reading this throws NoSuchElementException.
     */
    val currentSegment: FilePathSegment
        get() = filePathSegments.last()
}
