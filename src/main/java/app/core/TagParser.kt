package app.core

/**
 * Finds the tag editors of one kind of audio file.
 */
interface TagParser<T> {

    /**
     * The editor that reads go to, and every editor that writes go to.
     */
    fun parse(file: T): TagEditors

    /**
     * The editor that reads go to.
     */
    fun readArtwork(file: T): ByteStore
}
