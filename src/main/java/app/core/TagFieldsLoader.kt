/*
 * Loads tag fields for the given items through scheduler.search, keyed by item names. The store's
 * file previews go through FileReducer and a BufferOperator sized to the item count, and the
 * results are cast to ConstraintState.
 */
package app.core

class TagFieldsLoader(
    val store: TagSearchDataSource,
    val helper: CoverArtSource,
    val scheduler: SearchSourceFactory
) {
    fun loadFields(items: List<ItemHandle>): Observable<ConstraintState> = scheduler
        .search(items.map { it.name }) {
            store
                .previewFiles(items)
                .transform(FileReducer)
                .lift(BufferOperator(items.size, LoaderCallback(this))).cast(ConstraintState::class.java)
        }
}
