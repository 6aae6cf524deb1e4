/*
 * Rebuilds a persistent map with one entry added, first removing any earlier entry under the same
 * key.
 */
package app.core

/**
 * Adds [entry] to [map], keeping the [TagFlow] element last.
 */
object MapInsertFunction : BinaryFunction {
    override fun invoke(map: PersistentMap, entry: PersistentMap.Entry): PersistentMap {
        var newMap: PersistentMap = entry
        val removed = map.minusKey(entry.key)

        // A map holding only that key yields the entry alone.
        if (removed !== EmptyPersistentMap) {
            val tag = removed.get(TagFlow.Key)

            if (tag == null) {
                newMap = CombinedMap(removed, entry)
            } else {
                val left = removed.minusKey(TagFlow.Key)

                // Only the tag remained, so it directly follows the entry.
                if (left === EmptyPersistentMap) {
                    newMap = CombinedMap(newMap, tag)
                } else {
                    newMap = CombinedMap(CombinedMap(left, entry), tag)
                }
            }
        }
        return newMap
    }

}
