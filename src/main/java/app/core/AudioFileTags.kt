/*
 * Holds one audio file's path, header, size, modification time, cover art and tag values; size and
 * time default to -1.
 */
package app.core

data class AudioFileTags(
    val absolutePath: String = "",
    val header: AudioHeader = AudioHeader(),
    val fileSize: Long = -1,
    val dateModified: Long = -1,
    val coverArtInfo: IndexedItem? = null,
    val tagFieldValuesMap: Map<TagField, String> = emptyMap()
) {

    /**
     * A key absent from the map reads as an empty string, not null.
     */
    fun getTagFieldValue(key: TagField) = tagFieldValuesMap[key] ?: ""

    companion object {
        val NONE: AudioFileTags? = null
        val DEFAULT = AudioFileTags()
    }
}
