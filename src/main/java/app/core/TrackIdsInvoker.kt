/*
 * Hands the io scheduler, the tracks loaded for the ids and a TrackListCombiner adapter to
 * ComponentMerger.split, then emits with ascending sort order.
 */
package app.core

class TrackIdsInvoker(
    val trackIds: List<String>,
    val env: TrackContext
) : ResultSupplier {

    override fun invoke(): Any {
        return ComponentMerger.split(
            env.scheduler.io,
            env.loader.loadTracks(trackIds).main,
            CombinerAdapter(TrackListCombiner(env), 5)
        ).emit(
            TypedInvocation(SortOrder.ascending, 2)
        )
    }
}
