/*
 * Reads the string at index j from the wrapped ItemRepository through its indexing operator.
 */
package app.core

class ItemAccessor(val source: ItemRepository) {
    fun invoke(j: Int): String
            = source[j]
}
