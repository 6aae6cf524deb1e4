/*
 * Maps a paging key to the batch-state stream it should observe.
 */
package app.core

internal class PagingKeyMapper<T, R>(private val source: BatchStateCombiner) : Mapper<PagingKey, BatchStateStream> {
    override fun apply(key: PagingKey): BatchStateStream {
        // Refresh always restarts at page 1, while Page(n) asks for n+1, so Page(2) observes 3.
        return if (key == PagingKey.Idle) {
            EmptyBatchStateStream
        } else if (key == PagingKey.Refresh) {
            source.observe(1)
        } else if (key is PagingKey.Page) {
            source.observe(key.index + 1)
        } else {
            // Raised for any PagingKey that is not Idle, Refresh or Page.
            throw NoWhenBranchMatchedException()
        }
    }
}
