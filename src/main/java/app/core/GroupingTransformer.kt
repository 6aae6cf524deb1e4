/*
 * Turns a list of scored items into a ValueBox holding either a flat or a key-grouped album view.
 * Both branches first run the whole list through the collector with the mode, and the dominant key
 * of that result names the group. In grouped mode each key's items are collected separately
 * instead, so the album's tracks follow the sorted key order.
 */
package app.core

import java.util.TreeMap

class GroupingTransformer<T, R>(
    val source: ParamsMapper,
    val mode: PageToken.Mode,
    val album: Album,
    val grouped: Boolean
) : ValueMapper<List<*>, ValueBox<*>> {

    override fun map(p1: List<*>): ValueBox<*> {
        val result = (p1 as List<ScoredItem>).let { source.source.collector.collect(it, mode) }
        return if (grouped) {
            // LinkedHashMap keeps keys in first-seen order until sorting. For example, keys [2, 1,
            // 2] give {2: [a, c], 1: [b]}.
            val map = LinkedHashMap<Any?, MutableList<ScoredItem>>()
            for (element in p1 as List<ScoredItem>) {
                val key = element.key
                val list = map.getOrPut(key) { ArrayList() }
                list.add(element)
            }
            val mapCapacity = CloseUtils.capacityFor(map.size)
            val destination: MutableMap<Any?, Any> = LinkedHashMap(mapCapacity)
            for (entry in map) {
                val key = entry.key
                val containerList = entry.value
                val titleList = source.source.collector.collect(containerList, mode)
                destination[key] = titleList
            }
            // Sorting by NaturalOrderComparator turns {2, 1} into {1, 2}, so the flattened track
            // list holds key 1's tracks first.
            val tree = TreeMap<Any?, Any>(NaturalOrderComparator).apply {
                putAll(destination)
            }
            val groups = tree.mapValues { (it.value as Iterable<ScoredItem>).map(ScoredItem::track) }
            val list = arrayListOf<TrackData>()
            groups.values.forEach {
                list.addAll(it)
            }
            val group = GroupedValues.MapGroup(
                groups = groups as Map<Int, Collection<TrackData>>,
                source = Album(album.id, tracks = list),
                name = source.source.findDominantKey(result),
                kind = album
            )
            ValueBox(group)
        } else {
            // The flat result keeps the collector's order.
            val dominantKey = source.source.findDominantKey(result)
            val tracks = result.map(ScoredItem::track)
            val group = GroupedValues.ValueGroup(
                items = tracks,
                source = Album(album.id, tracks = tracks),
                name = dominantKey,
                kind = album
            )
            ValueBox(group)
        }
    }
}
