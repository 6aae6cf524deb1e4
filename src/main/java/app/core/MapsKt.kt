/*
 * Helpers for maps: a strict lookup, adding one pair, and building maps from pairs. LinkedHashMap
 * is used so results keep insertion order.
 */
package app.core

import java.util.LinkedHashMap
import java.util.NoSuchElementException

@Suppress("UNCHECKED_CAST")
fun <K, V> getOrThrow(map: Map<K, V>, key: K): V {
    // KeyedCache maps answer through getOrLoad instead of a plain get.
    if (map is KeyedCache<K, V>) return map.getOrLoad(key)
    val value = map[key]
    // A key that is present but mapped to null returns null. Only a truly missing key throws.
    if (value == null && !map.containsKey(key)) {
        throw NoSuchElementException("Key $key is missing in the map.")
    }
    return value as V
}

fun <K, V> plusPair(map: Map<K, V>, pair: Pair<K, V>): Map<K, V> {
    // An empty map gives a single-entry map. Otherwise the input is copied, never mutated, and an
    // existing key keeps its position with the new value.
    if (map.isEmpty()) return kotlin.collections.mapOf(pair)
    val result = LinkedHashMap<K, V>(map)
    result[pair.first] = pair.second
    return result
}

fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> {
    return when {
        pairs.isNotEmpty() -> {
            // The map is sized from the pair count via mapCapacity.
            val result = LinkedHashMap<K, V>(mapCapacity(pairs.size))
            for (pair in pairs) {
                // With duplicate keys the later pair wins, e.g. (a,1),(a,2) gives {a=2}.
                result[pair.first] = pair.second
            }
            result
        }
        else -> emptyMap()
    }
}

// the receiver may be any Iterable; a Collection lets the result be sized up front
fun <K, V> Iterable<Pair<K, V>>.toMap(): Map<K, V> {
    // A plain Iterable has no size, so it fills an unsized LinkedHashMap.
    if (this !is Collection<Pair<K, V>>) return putAllPairs(LinkedHashMap<K, V>())
    return when (size) {
        0 -> emptyMap()
        1 -> kotlin.collections.mapOf(first())
        else -> putAllPairs(LinkedHashMap<K, V>(mapCapacity(size)))
    }
}

fun <K, V, M : MutableMap<in K, in V>> Iterable<Pair<K, V>>.putAllPairs(destination: M): M {
    for ((k, v) in this) {
        // Later pairs overwrite earlier ones with the same key.
        destination.put(k, v)
    }
    return destination
}
