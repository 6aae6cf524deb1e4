/*
 * Handles tagger actions by sending UI effects through the consumer or by returning a stream of
 * further work. A scan result can start a deferred lookup over the current state's items, apply
 * the chosen match and log it, clear filters when empty, show loading, or open an offer screen.
 * Batch actions start a deferred lookup with their own items and context, and deletions show a
 * failure dialog.
 */
package app.core

class EffectHandler(
    val appStore: CoverArtSource,
    val eventSink: TracksBuilder,
    val selectionStore: SelectionStore,
    triggerHit: EmptyPlaceholder,
    val mediaLoader: MediaLoader,
) : ActionFunction {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): EventStream<*> {
        val a = o as TaggerAction
        // The second argument is the current filter state, whose items and context feed the lookup
        // and the no-op apply.
        val p = o1 as FilterState
        val output = o2 as Consumer2
        return when (a) {
            is TaggerAction.ScanAction -> when (val state = a.payload) {
                is ViewState2.Failed -> DeferredStream(TagLookupTask(this, p.items, state.value, null))
                is ViewState2.Content -> {
                    val content = state.value
                    val effect: TaggerEffect
                    val kind: TagsAppliedEvent.Kind
                    // Each match kind sets both the effect sent and the event kind logged, and
                    // only the two kinds that include tags also record TAGS_APPLIED.
                    when (content) {
                        is TagMatch.CoverArtCell -> {
                            effect = TaggerEffect.ApplyCoverArt(
                                content.coverArtUrl,
                                content.tagMatch
                            )
                            kind = TagsAppliedEvent.Kind.COVER_ART
                        }
                        is TagMatch.TagsAndCoverArtCell -> {
                            appStore.firstSource().track(UsageEvent.TAGS_APPLIED)
                            effect = TaggerEffect.ApplyTagsAndCoverArt(content.tags())
                            kind = TagsAppliedEvent.Kind.BOTH
                        }
                        is TagMatch.TagsCell -> {
                            appStore.firstSource().track(UsageEvent.TAGS_APPLIED)
                            effect = TaggerEffect.ApplyTags(content.tags())
                            kind = TagsAppliedEvent.Kind.TAG
                        }
                    }
                    // This sits after the when, so each match kind logs exactly one event, along
                    // with whether the match was exact.
                    appStore.secondSource().track(TagsAppliedEvent(kind, content.isExactMatch()))
                    output.accept(effect)
                    EmptyStream.INSTANCE
                }
                // An empty result logs a loader event, clears the filter actions, and returns
                // Cleared as the stream's only item.
                ViewState2.Empty -> {
                    mediaLoader.tracker.secondSource().track(LoaderEvent(3))
                    mediaLoader.filters.dispatch(FilterAction.FilterActionClear)
                    SingleItemStream(PredictionResult.Cleared)
                }
                ViewState2.Loading -> {
                    output.accept(TaggerEffect.ShowLoading)
                    EmptyStream.INSTANCE
                }
                ViewState2.Done -> {
                    output.accept(
                        TaggerEffect.OpenScreen(
                            TagSelectionParcel(
                                OfferScreen.ScreenSource.TAG_MATCHES_SEARCH_ZERO_DATA,
                                Feature.AUDIO_FINGERPRINTING
                            )
                        )
                    )
                    EmptyStream.INSTANCE
                }
            }
            is TaggerAction.BatchAction -> DeferredStream(TagLookupTask(this, a.items, a.context, a.filterAction))
            // Yields one apply result that wraps a single NoOp with default options and the
            // current state's context.
            TaggerAction.NoOpAction -> SingleItemStream(
                PredictionResult.FilterActionApply(
                    listOf(NoOp),
                    DefaultOptions.INSTANCE,
                    p.context,
                    null
                )
            )
            is TaggerAction.DeleteAction -> when (val result = a.payload) {
                is ValueHolder.ValueHolderImpl -> {
                    output.accept(TaggerEffect.ShowDialog(ResultBase.Failure(ImageArg(result.value))))
                    EmptyStream.INSTANCE
                }
            }
        }
    }
}
