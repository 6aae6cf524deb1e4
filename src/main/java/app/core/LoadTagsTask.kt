/*
 * Builds one flow from three streams that are each mapped into Outcome4 results. Values loaded
 * from pair.second are combined with values provided by pair.first. Cached info is combined with
 * the repository selection for the given tags. The EXTENDED_VERSION feature state is observed on
 * its own. Flow.merge joins the three streams into the single flow that is returned.
 */
package app.core

class LoadTagsTask(
    val tags: List<String>,
    val library: SelectionStore,
    val pair: ResourcePair,
    val scope: Dependencies,
) : ResultSupplier<Flow<Outcome4>> {
    override fun invoke(): Flow<Outcome4> {
        val tagNamesProvider =
            pair.second.load().mapValues(TagRecordFactory.instance)
        val coverArtProvider = pair.first.provide()
        val flowTagRecords = Flow.combine(tagNamesProvider, coverArtProvider, PairCombiner(PatternContext.INSTANCE, 6))
            .mapValues(ArityDispatchFunction(PreviewsConstructor.INSTANCE, 6))

        val cachedInfo = scope.cache.getInfo().flatMapValues(CacheProjection(scope))
        // The selection comes only from the tags list passed in, so the filtered records reflect
        // those tags alone.
        val selectedTracks = scope.repository
            .getItems(tags)
            .getSelection()
            .mapValues(BatchPreviewBuilderSource.instance)
        val filteredTrackRecords = Flow.combine(
                cachedInfo,
                selectedTracks,
                BiFunctionAdapter(BatchPreviewBuilder(scope), 2)
            ).mapValues(ArityDispatchFunction(FilteredPreviewsConstructor.INSTANCE, 6))

        val featureState = library.observeFeature(FeatureKind.EXTENDED_VERSION)
            .mapValues(ArityDispatchFunction(FeatureStateMapper.INSTANCE, 6))
        return Flow.merge(flowTagRecords, filteredTrackRecords, featureState)
    }
}
