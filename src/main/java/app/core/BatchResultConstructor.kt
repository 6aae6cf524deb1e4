/*
 * Implements ActionFunction by passing its three arguments unchanged into a SearchOutcome.Success,
 * with no checks or transformation.
 */
package app.core

object BatchResultConstructor : ActionFunction {
    override fun create(
        result: BatchTagSearchResult,
        filter: ManualBatchTagSearchResultsFilter,
        params: ManualBatchTagSearchChosenTagMatchesParams,
    ): SearchOutcome {
        return SearchOutcome.Success(
            result = result,
            filter = filter,
            params = params,
        )
    }
}
