/*
 * Turns a request and the current tag-fields state into a Flow. A flow request maps its source
 * through TagInputMapper. For an action request, a disabled payload gives an empty flow and an
 * enabled one runs ReplaceItemCallable. A range action runs ListSwapTask. FirstAction loads the
 * item list, flat-maps it through the media repository and dispatches the results to the given
 * consumer. SecondAction emits the cells, checked first, as a finished loaded result.
 */
package app.core

class SearchResultsMapper(
    val interactor: TagFieldsInteractor,
    val mediaRepository: ValueHolder8,
) : ActionFunction<Request, TagFieldsCustomizationState, Transform2<Action, ReplayRate?>> {
    override fun invoke(
        p1: Request,
        p2: TagFieldsCustomizationState,
        action: Consumer2
    ): Flow? {
        return when (p1) {
            is Request.FlowRequest -> {
                Flow.of(p1.source)
                    .map(TagInputMapper(this))
            }

            is Request.ActionRequest -> {
                val intent = p1.action
                when (intent) {

                    is Action.PayloadAction -> {
                        // Returns from invoke early, so no replacement task is built for a
                        // disabled payload.
                        if (!intent.payload.enabled)
                            return NoOpFlows.EMPTY
                        ReplaceItemCallable(
                            this,
                            intent,
                            p2
                        ).toFlow()
                    }

                    is Action.RangeAction -> {
                        ListSwapTask(
                            state = p2,
                            action = intent,
                        ).toFlow()
                    }

                    Action.FirstAction ->
                        ItemListCallable(
                            state = p2,
                        ).toFlow()
                            .flatMapToSingleMedia(
                                RepositoryAdapter(mediaRepository)
                            )
                            .dispatch(DispatchRunnable(action))
                            .build()

                    Action.SecondAction ->
                        ErrorSource(
                            contentResult = p2.tagFieldCells
                                .sortSelectedFirst()
                                .let { item ->
                                    ListResult.Loaded(item, finished = true)
                                }
                        )
                }
            }
        }
    }

    /**
     * Orders unchecked cells before checked ones and treats cells with the same checked flag as
     * equal.
     */
    object SelectedFirstComparator : Comparator<EditableTagFieldCell> {
        override fun compare(o1: EditableTagFieldCell, o2: EditableTagFieldCell): Int {
            return if (o1.checked && o2.checked) {
                0
            } else if (!o1.checked && o2.checked) {
                -1
            } else if (o1.checked || o2.checked) {
                1
            } else {
                0
            }
        }
    }

    /**
     * Reversing the comparator puts checked cells first, and sortedWith is stable. For example, [a
     * unchecked, b checked, c checked] becomes [b, c, a].
     */
    fun List<EditableTagFieldCell>.sortSelectedFirst(): List<EditableTagFieldCell> =
        sortedWith(
            SelectedFirstComparator.reversed()
        )
}
