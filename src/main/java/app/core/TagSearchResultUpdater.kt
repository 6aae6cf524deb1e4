/*
 * Merges a task status into a search result. A result in ERROR stays in ERROR, and a result that
 * is already COMPLETED or already at the given status is returned unchanged. Any other result is
 * copied with the given status.
 */
package app.core

import java.util.EnumSet

class TagSearchResultUpdater(private val bundle: PatternBundle) :
    BinaryFunction<TaskStatus, SearchResult3, SearchResult3> {
    override operator fun invoke(status: TaskStatus, result: SearchResult3): SearchResult3 {
        var result: SearchResult3 = result
        // An error status is kept, a completed search is not overwritten
        if (result.status === TaskStatus.ERROR) {
            result = result.copy(status = TaskStatus.ERROR)
        } else if (!EnumSet.of<TaskStatus>(
                TaskStatus.COMPLETED,
                status
            ).contains(result.status)
        ) {
            result = result.copy(status = status)
        }
        return result
    }
}
