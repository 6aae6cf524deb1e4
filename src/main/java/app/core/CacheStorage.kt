/*
 * Gets bytes by download or file reference as single results, decodes text, and writes or deletes
 * byte entries by id.
 */
package app.core

interface CacheStorage {

    fun download(path: String, config: DownloadConfig): SingleResult<ValueBox<ByteArray>>

    fun fetch(reference: FileReference): SingleResult<ValueBox<ByteArray>>

    fun decodeText(bytes: ByteArray, encoding: String): String

    fun write(id: Long, data: ByteArray)

    fun delete(id: Long)
}
