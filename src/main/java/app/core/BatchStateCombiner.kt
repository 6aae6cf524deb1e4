/*
 * Builds one flow of screen state from a fixed value plus usage statistics: the counts of four
 * batch features, days since install, tags applied and tracks edited. The four batch counts are
 * first merged into a single source. That leaves combineArray with five inputs, which matches the
 * five-argument combiner from combineFunction(owner) wrapped for array-based combination.
 */
package app.core

import java.util.Objects

class BatchStateCombiner(
    val context: ObservableSetting,
    val prefs: SizeRepository,
    val tagStore: TagStore,
    val iqHolder: StateHolder
) {
    companion object {
        @JvmStatic
        fun combineState(
            owner: BatchStateCombiner,
            value: Int
        ): Flow<Any?> {
            val valueSource = Flow.of(value)
            val batchUsage =
                Flow.combine(
                    owner.prefs.countSingle(UsageEvent.BATCH_RENAMING_USED),
                    owner.prefs.countSingle(UsageEvent.BATCH_DELETION_USED),
                    owner.prefs.countSingle(UsageEvent.BATCH_TAGS_EDITING_USED),
                    owner.prefs.countSingle(UsageEvent.BATCH_TAG_SEARCH_USED), AppUtils.fourthInstance
                )
            val lengthSource = owner.context.getDaysSinceInstall().observe()
            val tagsApplied = owner.prefs.countSingle(UsageEvent.TAGS_APPLIED)
            val tracksEdited = owner.prefs.countSingle(UsageEvent.TRACKS_EDITED_COUNT)

            val stateCombiner = combineFunction(owner)
            // Fails early with a NullPointerException naming the source, before any combination is
            // built.
            Objects.requireNonNull(lengthSource, "source3 is null")
            Objects.requireNonNull(tagsApplied, "source4 is null")
            Objects.requireNonNull(tracksEdited, "source5 is null")
            return Flow.combineArray(
                FunctionAdapters.Arity5(Function5Wrapper(stateCombiner)),
                FlowDefaults.BUFFER_SIZE,
                valueSource,
                batchUsage,
                lengthSource,
                tagsApplied,
                tracksEdited
            )
        }
    }
}
