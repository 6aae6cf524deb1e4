/*
 * Builds a flow that prefetches each tag entry through the prefetcher and folds the results into a
 * running column. Each column becomes a constraint state.
 */
package app.core

class PrefetchTagsAction(val tagSource: TagsPrefetcher,
                         val tags: Map<Url, String>) : () -> Flow<ConstraintState> {

    override fun invoke(): Flow<ConstraintState> {
        val initialValue: Map<Url, ByteArray> = emptyMap()
        // Entries go one by one through PrefetchEntryMapper and are folded by ColumnReducer from
        // two empty maps. PrefetchStateConsumer sees each state before it is emitted.
        return Flow.fromIterable(tags.entries)
                .concatMap(PrefetchEntryMapper(tagSource))
                // Accumulation starts from an empty column sized to the number of entries
                .scan(EntityColumn(tags.size, initialValue, initialValue), ColumnReducer)
                .map(EntityColumn<*, *>::toConstraintState)
                .doOnNext(PrefetchStateConsumer(tagSource))
                .ofType(ConstraintState::class.java)
    }
}
