/*
 * Declares storage for raw bytes with flush and clear, plus strings keyed by TagField.
 */
package app.core

interface ByteStore {
    fun write(bytes: ByteArray)
    fun flush()
    fun clear()
    fun read(): ByteArray?
    fun getString(key: TagField): String?
    fun putString(key: TagField, value: String)
}
