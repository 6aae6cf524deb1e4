package app.core

/**
 * Sealed, so a when over SelectionTarget can be exhaustive without else.
 */
sealed class SelectionTarget {
    object Empty : SelectionTarget()
    class ItemTarget(val item: ParcelableItem) : SelectionTarget()
    class FolderTarget(val folder: TagEntry) : SelectionTarget()
    class AlbumTarget(val album: ResultBase) : SelectionTarget()
    class TracksTarget(val tracks: List<Track>) : SelectionTarget()
}
