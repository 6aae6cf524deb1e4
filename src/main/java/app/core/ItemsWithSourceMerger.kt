/*
 * Combines a list with a TagsCell through the bundle's tag data, and keeps the cell beside the
 * combined result.
 */
package app.core

class ItemsWithSourceMerger<T1, T2, R>(val source: TagBundle) : BinaryMerger {
    override fun merge(o1: Any?, o2: Any?): Any {
        val l = o1 as List<*>
        val r = o2 as TagsCell
        val data = source.tagData.combine(l, r)
        return ItemsWithSource(data, r)
    }
}
