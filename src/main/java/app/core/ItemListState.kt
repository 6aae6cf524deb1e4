/*
 * Holds a count and a list of names; the count is stored separately, so nothing ties it to
 * names.size.
 */
package app.core

class ItemListState(val count: Int, val names: List<String>) {
    companion object {
        val EMPTY = ItemListState(0, emptyList())
    }
}
