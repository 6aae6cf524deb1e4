/*
 * Groups tracks by a selector key, with groups ordered by the given comparator and each group's
 * tracks sorted by title ascending through the sorter. A TreeMap collects the groups in order, and
 * a LinkedHashMap then keeps that order in the returned map.
 */
package app.core

import java.util.Collections
import java.util.LinkedHashMap
import java.util.TreeMap

class TrackGrouper(val sorter: NavControllerFinder) {
    fun <K> groupBy( items: List<TrackData>, comparator: Comparator<K>, selector: Function1<in TrackData, out K> ): Map<K, List<TrackData>> {
        val titleSorting = TypeKind.SortSpec(TrackSortCriterion.TRACK_TITLE, SortOrder.ASCENDING)
        // Keys that the comparator reports as equal share one group, even when they are distinct
        // objects.
        val destination: MutableMap<K, MutableList<TrackData>> = TreeMap<K, MutableList<TrackData>>(comparator)

        for (element in items) {
            val key: K = selector.invoke(element)
            val list = destination.getOrPut(key) { ArrayList<TrackData>() }
            list.add(element)
        }

        val result: MutableMap<K, List<TrackData>> = LinkedHashMap<K, List<TrackData>>(CloseUtils.mapCapacity(destination.size))

        for (element in destination.entries) {
            result.put(element.key, sorter.sortTracks(element.value, titleSorting))
        }

        return result
    }
    fun <K> applySortOrder(comparator: Comparator<K>, sorting: TypeKind.SortSpec): Comparator<K> {
        // Only DESCENDING reverses the comparator. Any other order returns it unchanged.
        return if (sorting.order === SortOrder.DESCENDING) Collections.reverseOrder(comparator) else comparator
    }



}
