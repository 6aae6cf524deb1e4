package app.core

/**
 * What a selected list item stands for in a batch operation: a file or folder, a track, an album or
 * an artist; [paths] are the audio files it covers.
 */
sealed class SelectionType {

    /**
     * The absolute paths of the files of this selection.
     */
    abstract val paths: List<String>

    class Files(val node: FileNode) : SelectionType() {
        /** A folder covers every file below it. */
        override val paths: List<String>
            get() = node.file.walk().filter { it.isFile }.map { it.absolutePath }.toList()
    }

    class Tracks(val track: MediaTrack) : SelectionType() {
        override val paths: List<String> get() = listOfNotNull(track.absolutePath)
    }

    class Albums(val album: Album) : SelectionType() {
        override val paths: List<String> get() = album.tracks.mapNotNull { it.absolutePath }
    }

    class Artists(val artist: Artist) : SelectionType() {
        override val paths: List<String> get() = artist.albumEntries.mapNotNull { it.absolutePath }
    }
}
