/*
 * Declares lookups of nodes, folders, all tracks and one folder's tracks for a SourceFile. The
 * nested EmptyCollectionSource returns an empty list from each of the four, and EMPTY holds a
 * shared instance of it.
 */
package app.core

interface CollectionSource {

    fun getNodes(file: SourceFile): Collection<SourceNode?>

    fun getFolders(file: SourceFile): Collection<Folder>

    fun getTracks(file: SourceFile): Collection<TrackInfo>

    fun getTracksIn(folder: Folder, file: SourceFile): Collection<Track?>

    class EmptyCollectionSource : CollectionSource {

        override fun getNodes(file: SourceFile): Collection<SourceNode> = emptyList()

        override fun getTracks(file: SourceFile): Collection<TrackInfo> = emptyList()

        override fun getTracksIn(folder: Folder, file: SourceFile): Collection<Track> = emptyList()

        override fun getFolders(file: SourceFile): Collection<Folder> = emptyList()

        companion object {
            // One instance can be shared because the class holds no state.
            val EMPTY = EmptyCollectionSource()
        }
    }
}
