package app.core

/**
 * Sealed, so a when over ContentTarget can be exhaustive without else.
 */
sealed class ContentTarget {
    object Empty : ContentTarget()
    class ItemTarget(val item: ParcelableItem) : ContentTarget()
    class FolderTarget(val folder: TagEntry) : ContentTarget()
    class AlbumTarget(val album: ResultBase) : ContentTarget()
    class TracksTarget(val tracks: List<Track>) : ContentTarget()
}
