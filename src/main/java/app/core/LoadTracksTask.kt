/*
 * Builds the flow that loads tags for the given file paths and reports a TrackLoadState. When
 * invoked, it first resets the filter and the result status. It then reads tags for the paths,
 * expands and prefetches them, and zips them with the stored results. The processed dataset is
 * combined with the current filter and the action stream. Each stage is only a Flow definition,
 * and nothing is read until the returned flow is consumed.
 */
package app.core

internal class LoadTracksTask(
        private val mFilePaths: List<String>,
        private val mWorkspace: PatternBundle,
        private val mActionSource: TaskSource,
        private val mFilterHolder: TrackFilterHolder
) : () -> Flow<TrackLoadState> {
    override fun invoke(): Flow<TrackLoadState> {
        // Reset the filter and status before the flows below are built, because both are read
        // again by those flows.
        mFilterHolder.setFilter(TrackFilter.ALL_TRACKS)

        mWorkspace.results.setStatus(TaskStatus.NOT_STARTED)

        val resultDependencies = mWorkspace.results.getResults()

        val extractedTags =
                mWorkspace.tags.readTags(mFilePaths)
                        .toFlow()
                        .flatMapIterable(TagListMapper.INSTANCE)
                        .flatMap(PrefetchMapper(mWorkspace), false, Int.MAX_VALUE)

        // The updater merges each results emission with its paired extracted tag item.
        val zipper = TagSearchResultUpdater(mWorkspace)

        val combineWithDependency =
                Flow.zip(
                        resultDependencies,
                        extractedTags,
                        zipper
                )

        val datasetFlow =
                combineWithDependency.startWith(SearchResult3(TaskStatus.NOT_STARTED))

        val validateDataset =
                DerivedFlow(datasetFlow, AnnotationTypes.DEFAULT)
                        .map(
                                SearchUsedRecorder(
                                        mWorkspace
                                )
                        )

        val onComplete = CompletionAction.INSTANCE
        val emptyConsumer = FlowFunctions.EMPTY_CONSUMER
        // The next and error handlers are no-ops, so only the completion action does work here.
        val processedDataset =
                validateDataset
                        .doOnEach(
                                emptyConsumer,
                                emptyConsumer,
                                onComplete,
                                FlowFunctions.EMPTY_ACTION
                        )
                        .map(ResultConsumer.INSTANCE)

        val emptySelection = EmptySelection.INSTANCE
        // Re-emits whenever the dataset, filter or actions change, once each has produced a value.
        // The seeded success state, with empty results, all tracks and an empty manual selection,
        // gives subscribers an immediate starting state.
        val deliveryDecision =
                Flow.combineLatest(
                                processedDataset,
                                mFilterHolder.getFilter(),
                                mActionSource.observeActions(),
                                BatchResultConstructor.INSTANCE
                        )
                        .startWith(
                                TrackLoadState.Success(
                                        SearchResult3(
                                                TaskStatus.NOT_STARTED,
                                                EmptyResults.INSTANCE,
                                                emptySelection,
                                                emptySelection
                                        ),
                                        TrackFilter.ALL_TRACKS,
                                        ManualBatchTagSearchParams(emptySelection, false)
                                )
                        )

        // Narrows the emissions to TrackLoadState, dropping anything else the constructor
        // produces.
        return deliveryDecision.ofType(TrackLoadState::class.java)
    }
}
