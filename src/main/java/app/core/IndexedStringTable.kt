/*
 * Declares per-index lookups: whether an index is set, its label, and its name.
 */
package app.core

interface IndexedStringTable {
    fun isSet(index: Int): Boolean
    fun getLabel(index: Int): String
    fun getName(index: Int): String
}
