/*
 * Reads key sets and tag results for a key, and loads class sources on request.
 */
package app.core

interface TagReader2 {

    fun readKeys(key: Key): Set<String>

    fun readTags(key: Key): ClassResult

    fun load(request: Request): ClassSource

    /**
     * Prior content and outer class are optional and default to null.
     */
    data class Request(
            val classId: ClassId,
            val previouslyFoundClassFileContent: ByteArray? = null,
            val outerClass: ClassSource? = null)
}
