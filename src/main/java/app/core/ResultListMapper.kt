/*
 * Turns a list of InitSpecter references into paged, sorted results. If there are no items, it
 * returns the shared empty result.
 */
package app.core

class ResultListMapper(
    val source: SortingDependencies,
    val pageSize: Int
) : MutableCollectionFactoryFunction<List<InitSpecter>, ComparisonFactoryFunction> {

    override fun invoke(refs: List<InitSpecter>): ComparisonFactoryFunction {
        val state = reduceConstraints(refs)
        // Any reduced state other than WithItems gives Results.EMPTY, the same as an empty item
        // list.
        val items = (state as? InitSpecter.WithItems)?.items
            ?: return Results.EMPTY

        if (items.isEmpty()) {
            return Results.EMPTY
        }

        // Builds pages from the items using pageSize and the source's services, then groups them
        // into batches for the sorting step.
        val pages = MigrationStrategySelector(source.services, items, pageSize)
        val batches = ResultBatches(pages)

        // 23 selects the operation the sorting step performs
        val sortStep = SortingStep(RelatedSorter(source.sorter), 23)

        return ParsedQuery(MappedResults(batches, sortStep))
    }
}
