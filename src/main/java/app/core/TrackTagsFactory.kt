/*
 * Supplies a two-argument constructor reference that builds a BatchTagSearchTrack from a track
 * with raw tags and its list of tag search results.
 */
package app.core

object TrackTagsFactory: FunctionReference(2, BatchTagSearchTrack::class.java, "<init>", "<init>(Lcom/example/tageditor/domain/tracks/model/TrackWithRawTags;Ljava/util/List;)V", 0), BinaryFunction<TrackWithRawTags, List<TagSearchResult>, BatchTagSearchTrack> {
    override fun invoke(item: TrackWithRawTags, tags: List<TagSearchResult>): BatchTagSearchTrack {
        return BatchTagSearchTrack(item, tags)
    }
}
