/*
 * Merges an incoming event with the previous state to produce the next state, using one of five
 * branches. Each branch casts both arguments to its own types, so mismatched arguments throw
 * ClassCastException. Branch 2 and the default branch use copy and keep the fields an event
 * doesn't touch. The other branches build the result from the event alone, except where Pending
 * keeps old matches.
 */
package app.core

// kind selects which state reducer is applied to the event and the previous state
class StateMapper(val kind: Int) : BinaryFunction {

    override fun apply(o: Any, o1: Any): Any =
        when (kind) {
            // Loaded replaces the whole state with the result's data. Pending takes items and
            // callback from the result but keeps the previous tag matches and chosen match.
            0 -> {
                val result = o as QueryResult
                val state = o1 as ManualBatchTagSearchTagChooseState
                when (result) {
                    is QueryResult.Loaded -> {
                        ManualBatchTagSearchTagChooseState(
                            result.items,
                            result.extras,
                            result.config,
                            result.mode
                        )
                    }
                    is QueryResult.Pending -> {
                        ManualBatchTagSearchTagChooseState(
                            result.items,
                            state.tagMatches,
                            state.chosenTagMatch,
                            result.callback
                        )
                    }
                }
            }
            // The previous lifecycle state is ignored, and the chosen value becomes the new state
            // directly.
            1 -> {
                val choice = o as Choice
                val state = o1 as LifecycleState
                when (choice) {
                    is Choice.Value -> {
                        choice.value
                    }
                }
            }
            // Each batch renaming event overwrites only its own fields of the previous state.
            2 -> {
                val event = o as BatchRenamingEvent
                val state = o1 as BatchRenamingState
                when (event) {
                    is BatchRenamingEvent.Tagged -> {
                        state.copy(
                            nextVariantState = event.tagged,
                            nextVariants = event.variants
                        )
                    }
                    is BatchRenamingEvent.Visibility -> {
                        state.copy(
                            nextVisibilitySelected = event.visible,
                            nextCheckPending = event.other
                        )
                    }
                    is BatchRenamingEvent.Flag -> {
                        state.copy(
                            nextFlagged = event.flag
                        )
                    }
                    is BatchRenamingEvent.Limited -> {
                        state.copy(
                            nextRenameLimitations = event.items,
                            nextChosenFile = event.chosenFile,
                            nextFileNameFormat = event.format
                        )
                    }
                    // Reset only marks a check as pending and leaves every other field unchanged.
                    BatchRenamingEvent.Reset -> {
                        state.copy(
                            nextCheckPending = true
                        )
                    }
                }
            }
            // The editing state is rebuilt from the edited items, and the old state is discarded.
            3 -> {
                val action = o as RenamingAction
                val state = o1 as RenamingPatternsEditingState
                when (action) {
                    is RenamingAction.Edit -> {
                        RenamingPatternsEditingState(action.items)
                    }
                }
            }
            else -> {
                // Every kind other than 0 to 3 lands here, so an unexpected kind is handled as a
                // tag fields change.
                val change = o as TagFieldsChange
                val state = o1 as TagFieldsCustomizationState
                when (change) {
                    is TagFieldsChange.Edit -> {
                        // Edit sets the enabled flag and patterns together, while Select only
                        // swaps the sample cells.
                        state.copy(
                            nextCustomizationState = change.enabled,
                            nextPatterns = change.cells
                        )
                    }
                    is TagFieldsChange.Select -> {
                        state.copy(
                            nextSampleCells = change.cells
                        )
                    }
                }
            }
        }
}
