/*
 * Maps a key to a list of strings; the nested singleton returns an empty list for any key.
 */
package app.core

interface StringListProvider {
    fun getValues(key: String): List<String>

    object EmptyStringListProvider : StringListProvider {
        override fun getValues(key: String): List<String> {
            return emptyList()
        }
    }
}
