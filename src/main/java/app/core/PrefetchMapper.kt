/*
 * Turns a list of items into a search-result flow and reports its status to the view model. An
 * empty list publishes ERROR and returns an error flow. Otherwise it publishes STARTED, maps the
 * items through an adapter initializer, and folds each mapped result into an initial STARTED
 * result that holds the full list.
 */
package app.core

class PrefetchMapper<T, R>(val viewModel: PatternBundle) : ItemVisitor {
    override fun apply(items: Any): Flow {
        // The input is cast to List, so any other type throws ClassCastException before a status
        // is published.
        val flow: Flow = if ((items as List<*>).isEmpty()) {
            PrefetchHooks.onEmptyList()
            viewModel.results.publish(ResultKind.ERROR)
            ErrorSource(SearchResult3(ResultKind.ERROR))
        } else {
            viewModel.results.publish(ResultKind.STARTED)
            val preFetched = IterableSource(items)
            val mapper = ArityDispatchFunction(AdapterInitializer(viewModel), 21)
            ArgumentChecks.verifyPositive(2, "prefetch")
            val mapped = ConcatMapSource(preFetched, mapper, 1, 2)
            val initial = SearchResult3(
                ResultKind.STARTED,
                items = items
            )
            val accumulator = BinaryOpWrapper(MergeSearchResultsFunction(viewModel), 2)
            // Starts from the initial result and merges every mapped item into it
            val accumulated: Flow = AccumulatingSource(mapped, FunctionUtils.ConstantCallable(initial), accumulator)
            val onComplete = PrefetchCompleteAction(this)
            // Only the third callback does any work. The method returns the flow that doOnEach
            // produces, not accumulated itself.
            accumulated.doOnEach(
                FunctionUtils.emptyConsumer,
                FunctionUtils.emptyConsumer,
                onComplete,
                FunctionUtils.emptyAction
            )
        }
        return flow
    }

}
