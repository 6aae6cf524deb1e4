/*
 * Orders items by lastModified after casting both of them to FileNode.
 */
package app.core

class RankComparator<T> : Comparator<T> {
    override fun compare(t: T, t2: T): Int {
        return ComparisonUtils.compareValues((t as FileNode).lastModified, (t2 as FileNode).lastModified)
    }
}
