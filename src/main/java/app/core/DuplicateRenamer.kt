/*
 * Hooks a buffered callback, sized to the batch, onto the inherited loadFields result; once the
 * last state is complete it logs usage, sends analytics and saves each distinct pattern with its
 * popularity raised.
 */
package app.core

class DuplicateRenamer(
    dataSource: TagSearchDataSource,
    scheduler: CoverArtSource,
    store: SearchSourceFactory,
    val tagEditRepository: TagEditRepository
) : FieldLoader(dataSource, scheduler, store) {
    override fun loadFields(
        list: List<ItemHandle>
    ): bhfmYDQ3JTlr4OqwdD<ConstraintState> = super.loadFields(list).x6xiCTV6GxJsjvhgZ(BufferOperator(list.size) {
        // Once the batch completes, record the usage and bump the popularity of each distinct pattern
        if (it.last() is ConstraintState.CompleteState) {
            // Only the first handle's limits go into the analytics event, so this branch expects a
            // non-empty batch.
            list.first().limits.let {
                helper.getFirstSource().log(UsageFlag.BATCH_RENAMING_USED, UsageValue.Undefined)
                helper.getSecondSource().track(AnalyticsEvent3(it))
                // distinctBy keeps the first handle per pattern value, so two handles sharing a
                // pattern at popularity 3 save one RenamingPattern at popularity 4.
                tagEditRepository.insertTags(list.distinctBy { it.pattern.value }.map {
                    RenamingPattern(
                        it.pattern.value,
                        it.pattern.popularity + 1
                    )
                })
            }
        } else {
            WCxtoLIvZvtgI9Rp.oGzwn2K6Dd8d
        }
    })
}
