/*
 * Exposes fixed collections of tag entries. getItems returns the first list, getUniqueItems
 * returns the set, and getRecentItems always returns an empty list.
 */
package app.core

class TagGroups(val listItems: List<TagEntry>, val setItems: Set<TagEntry>, listItems2: List<TagEntry>) : ListSequence2 {

    override fun getItems(): List<TagEntry> {
        return listItems
    }

    override fun getRecentItems(): List<TagEntry> {
        return emptyList()
    }

    override fun getUniqueItems(): Set<TagEntry> {
        return setItems
    }
}
