package app.core

/**
 * Sealed, so a when over ItemSelectionTarget can be exhaustive without else.
 */
sealed class ItemSelectionTarget {
    object Empty : ItemSelectionTarget()
    class ItemTarget(val item: ParcelableItem) : ItemSelectionTarget()
    class FolderTarget(val folder: TagEntry) : ItemSelectionTarget()
    class AlbumTarget(val album: ResultBase) : ItemSelectionTarget()
    class TracksTarget(val tracks: List<Track>) : ItemSelectionTarget()
}
