package app.core

class MergeSearchResultsFunction(owner: PatternBundle) :
    FunctionReference(2, owner, PatternBundle::class.java, "mergeSearchResults", "mergeSearchResults(Lcom/example/tageditor/domain/tagmatches/model/BatchTagSearchResult;Lcom/example/tageditor/domain/tagmatches/model/BatchTagSearchTrack;)Lcom/example/tageditor/domain/tagmatches/model/BatchTagSearchResult;",
        0),
    BinaryFunction {
    override fun invoke(p1: Any, p2: Any): Any {
        val result = p1 as BatchTagSearchResult
        val track = p2 as BatchTagSearchTrack
        val rawTrack = track.trackWithRawTags
        val id = rawTrack.tagName()
        // A track with tag matches is filed under tagMatchesByName, otherwise under
        // trackMatchesByName. Both maps are keyed by tag name, and a repeat name replaces the
        // earlier entry.
        val withTrack = if (track.tagMatches.isNotEmpty()) {
            result.copy(tagMatchesByName = result.tagMatchesByName + (id to track))
        } else {
            result.copy(trackMatchesByName = result.trackMatchesByName + (id to track))
        }
        // Status becomes COMPLETED only when pending plus done equals total. Otherwise the status
        // is left as it was.
        val isCompleted: Boolean = withTrack.pending() + withTrack.done() == withTrack.total()
        return if (isCompleted) withTrack.copy(status = TaskStatus.COMPLETED) else withTrack
    }
}
