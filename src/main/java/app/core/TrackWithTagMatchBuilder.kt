/*
 * Exposes SlotPair's buildTrackWithTagMatch as a two-argument function. From an optional track and
 * an optional match update, it yields an optional TrackWithTagMatch.
 */
package app.core

class TrackWithTagMatchBuilder(ds: SlotPair)
    : FunctionReferenceBase(2, ds,
        SlotPair::class.java, "buildTrackWithTagMatch", "buildTrackWithTagMatch(Lcom/example/dev/tageditor/domain/common/model/Optional;Lcom/example/dev/tageditor/domain/common/model/Optional;)Lcom/example/dev/tageditor/domain/common/model/Optional;", 0), BinaryFunction<Any?, Any?, Any?> {
    override fun invoke(p1: kotlin.Any?, p2: kotlin.Any?): kotlin.Any? {
        var p1 = p1 as ValueBox<BatchTagSearchTrack>
        var p2 = p2 as ValueBox<TagMatchUpdate>

        val track = p1.value
        return if (track != null) {
            val update = p2.value
            // Без собственных совпадений берётся совпадение из обновления, если оно есть
            val matches = if (track.tagMatches.isEmpty()) Utils.listOfNotNull(update?.tagMatch()) else track.tagMatches
            // The update travels along even when the track's own matches are kept. A track with no
            // matches and an update without a match ends up with an empty list.
            ValueBox(TrackWithTagMatch(track.trackWithRawTags, matches, update))
        } else {
            // A missing track gives an empty box whatever the update holds.
            ValueBox<TrackWithTagMatch>(null, 1)
        }
    }
}
