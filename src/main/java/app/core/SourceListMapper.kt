/*
 * Turns a SearchResponse into a list-shaped stream of per-recording searches. With no best
 * recording IDs, it returns a ListSequence over EmptyLists.value. Otherwise it builds one zipped
 * source per ID from the repository's API calls, then combines them with ListObservable.
 */
package app.core

import java.util.concurrent.TimeUnit

class SourceListMapper<T, R>(
    val source: MatchSource
) : ItemVisitor {
    
    override fun transform(o: Any?): Any? {
        val searchResponse = o as SearchResponse
        val recordingIds = searchResponse.getBestRecordingIds()

        return if (recordingIds.isEmpty()) {
            ListSequence(EmptyLists.value)
        } else {
            val repository = source.repository
            
            // Each ID gets two searches: a query search recovered with ErrorHandler, and a delayed
            // title search recovered with SearchRecording.
            val sources = recordingIds.map { recordingId ->
                val byQuery = repository.api.searchRecordingsByQuery(recordingId)
                    .recover(ErrorHandler())

                // the title search is subscribed to one second later
                val byTitle = repository.api.searchTitle(recordingId)
                    .let {
                        // Math.max(1L, 0L) evaluates to 1, which gives the one-second delay, run
                        // on Schedulers.io.
                        val timer = DelayTimer(Math.max(1L, 0L), TimeUnit.SECONDS, Schedulers.io)
                        TimeoutWrapper(it, timer)
                    }
                    .recover(SearchRecording())

                // Pairs each ID's query and title results through a FlowCombiner built on
                // TagMatchMapper2 with the repository's mapper.
                ChangelogSource.zip(
                    byQuery,
                    byTitle,
                    FlowCombiner(
                        TagMatchMapper2(
                            repository.mapper
                        ),
                        1
                    )
                )
            }
            
            // The sources keep the order of recordingIds.
            ListObservable(sources, NavControllerFinder.default)
        }
    }
}
