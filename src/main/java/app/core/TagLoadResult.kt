package app.core

/**
 * The tags of one loaded audio file: its field values, audio header and artwork.
 */
interface TagLoadResult {

    fun readTags(flags: FlagPair): AudioFileTags

    fun readArtwork(): ByteArray?
}
