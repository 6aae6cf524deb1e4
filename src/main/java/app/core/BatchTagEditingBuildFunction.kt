/*
 * Turns an untyped three-argument call into a lookup for batch tag editing, built with a
 * TagValueGrouper. invoke casts its arguments and hands them to build. build returns an empty
 * lookup when there are no items. Otherwise it chooses a field set by editing mode and checks
 * whether the items share one album or one artist. That check picks one of two ways to fill a
 * MappedLookup: joining each key's grouped values into one string, or having the grouper's
 * billingManager derive names and values from the same grouped values.
 */
package app.core

/**
 * Bound reference to the build function of [TagValueGrouper].
 * It takes the [BatchTagEditingMode], the list of keys and the list of [AnnotatedItem]s.
 */
class BatchTagEditingBuildFunction(obj: TagValueGrouper)
    : BoundFunctionReference(3, obj, TagValueGrouper::class.java, "build", "build(" +
        "Lcom/evrizo/chuprin/tageditor/domain/tags/model/BatchTagEditingMode;" +
        "Ljava/util/List;" +
        "Ljava/util/List;" +
        ")Lcom/evrizo/chuprin/tageditor/domain/tags/model/BatchTagEditingDataState;", 0),
        ActionFunction {

    /**
     * The casts throw ClassCastException unless the arguments are a mode, a key list and an item
     * list in that order; the list element types are not checked at runtime.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {

        return this.build(
                p1 as BatchTagEditingMode,
                p2 as List<Key>,
                p3 as List<AnnotatedItem>
        )
    }

    /**
     * Builds the lookup for batch tag editing.
     */
    private fun build(
            mode: BatchTagEditingMode,
            keys: List<Key>,
            items: List<AnnotatedItem>
    ): Lookup {
        // The grouper is read back from receiver, so a receiver of any other type fails here with
        // ClassCastException.
        val grouper = receiver as TagValueGrouper

        if (items.isEmpty()) {
            /*
             * Returns empty implementation. The fields are not needed.
             */
            return Lookup.EmptyLookup.EMPTY
        }

        // For EDITING_ALBUM, three items with albumId 7, 7 and 7 give hasSingleValues true, while
        // 7, 7 and 9 give false and lead to the billingManager branch.
        val (fields, hasSingleValues) = when (mode) {
            BatchTagEditingMode.EDITING_SINGLE_TRACK -> {
                // items is known to be non-empty here, so this is true only for exactly one item.
                val hasIdenticalAlbumNames = items.size == 1

                val fields = FieldSet.EmptyFieldSet.sortedCopy(keys)
                Pair(fields, hasIdenticalAlbumNames)
            }
            BatchTagEditingMode.EDITING_ALBUM -> {
                val hasIdenticalAlbumNames = areAlbumNamesIdentical(items)

                val fields = FieldSet.TrackFieldSet.sortedCopy(keys)
                Pair(fields, hasIdenticalAlbumNames)
            }
            BatchTagEditingMode.EDITING_ARTIST -> {
                val hasIdenticalArtistNames = areArtistNamesIdentical(items)

                val fields = FieldSet.AlbumFieldSet.sortedCopy(keys)
                Pair(fields, hasIdenticalArtistNames)
            }
        }

        return if (hasSingleValues) {
            /*
             * Joins the grouped values of every key into a single string.
             */
            val sorter = grouper.sorter
            // Grouping and joining use the same fields chosen by mode, so every key in the result
            // comes from that field set.
            val lookups = transpose(sorter, fields, grouper.groupValues(items, fields))

            // The second argument records that this lookup was built from single joined values.
            Lookup.MappedLookup((sorter.collector as NameCollector).collectSupertypeNames(), true, fields, lookups)
        } else {
            /*
             * Names and values are both built from the same grouped values.
             */
            val billingManager = grouper.billingManager
            // The grouped values are computed once and reused for both names and values, so the
            // two stay consistent.
            val groupedValues = grouper.groupValues(items, fields)
            val lookups = billingManager.buildNames(groupedValues)
            val values = billingManager.buildValues(groupedValues, fields)

            Lookup.MappedLookup(lookups, false, fields, values)
        }
    }

    // Items without details are grouped under -1.
    private fun areAlbumNamesIdentical(items: List<AnnotatedItem>): Boolean {
        return items.distinctBy { it.details?.albumId ?: -1L }.size == 1
    }

    /**
     * As with albums, every item without details counts as artist -1, so a list made only of such
     * items is treated as one artist.
     */
    private fun areArtistNamesIdentical(items: List<AnnotatedItem>): Boolean {
        return items.distinctBy { it.details?.artistId ?: -1L }.size == 1
    }

    private fun transpose(
            sorter: ValueSorter,
            fields: List<Key>,
            names: Map<Key, Set<String>>
    ): Map<Key, String> {
        // Each key keeps its entry, with its set of names collapsed by join into one string; a
        // null join result becomes the empty string.
        return names.mapValues { (_, values) -> values.join() ?: "" }
    }
}
