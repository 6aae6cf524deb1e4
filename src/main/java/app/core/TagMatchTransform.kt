/*
 * Maps a find result and the numeration state to the stream the caller subscribes to. A Missing
 * result is dispatched on its ParseResult: swap, index, save, close, show the sorting menu or
 * apply a sort. A Found result runs FoundMatchesCallable. Menu, close and empty-found cases emit
 * an event on the Consumer2 and return an empty stream.
 */
package app.core

class TagMatchTransform(
    @JvmField val fetcher: CoverArtSource,
    @JvmField val repository: CallbackPair,
    @JvmField val itemRepository: ItemRepository,
    @JvmField val matchSource: ValueHolder14,
    @JvmField val tagRenderer: SortingLabels,
    @JvmField val tagCombiner: DataHolder
) : ActionFunction<FindResult, TracksNumerationState, Consumer2, EventStream<*>> {
    override fun transform(input: FindResult, state: TracksNumerationState, event: Consumer2): EventStream<*> {
        return when (input) {
            is FindResult.Missing -> {
                when (val intent = input.value) {
                    is ParseResult.IntRange -> {
                        // The swap task receives intent.second before intent.first.
                        CallableStream(
                            SwapListTask(
                                state.cells,
                                intent.second,
                                intent.first
                            )
                        )
                    }

                    ParseResult.Index.value -> CallableStream(
                        IndexedTagCallable(state)
                    )

                    ParseResult.Save.value -> {
                        // With saving disabled, no per-cell work starts.
                        if (!state.isSaveButtonEnabled)
                            return EmptyStream.INSTANCE

                        // Each cell is mapped through TrackTagMapper, with this transform passed
                        // in for its dependencies, and the resulting streams are flattened.
                        val observables = EventStream.fromIterable(state.cells)
                            .flatMap(TrackTagMapper(this), false, Int.MAX_VALUE)

                        observables
                    }


                    ParseResult.Close.value -> {
                        event.emit(NumerationEvent.Close.value)
                        EmptyStream.INSTANCE

                    }

                    is ParseResult.SingleValue -> {
                        // Builds one menu item per SortingType and checks only the state's current
                        // type.
                        val selected = intent.value.sortingType
                        val items = SortingType.entries.map {
                            MenuItemModel(
                                label = tagRenderer.context.getLabel(it),
                                isChecked = it == selected,
                                isEnabled = true,
                                action = it
                            )
                        }
                        // This is -1 when no sorting cell exists, and that -1 is emitted
                        // unchanged.
                        val sortingCellIndex = state.cells.indexOfFirst { it is TracksNumerationSortingCell }
                        event.emit(NumerationEvent.ShowSortingMenu(sortingCellIndex, items))
                        EmptyStream.INSTANCE
                    }

                    is ParseResult.ListValue -> matchSource.sorter.applySorting(
                        intent.value.sortingType
                    ).toStream()

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            is FindResult.Found -> {
                // An empty result yields the NothingFound event instead of running the callable.
                if (input.value.items.isEmpty()) {
                    event.emit(NumerationEvent.NothingFound.value)
                    return EmptyStream.INSTANCE
                }
                CallableStream(FoundMatchesCallable(this, input))
            }
        }

    }

}
