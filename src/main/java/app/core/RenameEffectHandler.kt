/*
 * Turns renaming-pattern effects into view states, loads or callback results. An Items effect
 * becomes a list of cells wrapped in a stream, while a Single effect dispatches on its action.
 * Edit loads a pattern from the repository as a stream. Open, Delete and Add report a
 * RenamingEffectResult through the callback and return Effects.none, so the returned stream
 * carries nothing for them.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

class RenameEffectHandler(
    val resources: StringResources,
    val navigator: CoordinateSupplier,
    val joiner: ListJoiner,
    val repository: DiskRepository,
) : TypeDescriptorImpl2<LoadingStateMachine, RenamingPatternsEditingState, RenamingEffectResult> {

    override fun invoke(
        effect: LoadingStateMachine,
        state: RenamingPatternsEditingState,
        callback: Consumer2<RenamingEffectResult>
    ): EventStream<*> {

        return when (effect) {
            is LoadingStateMachine.Items -> {
                // Non-empty lists are sorted with ReverseOrderComparator, and each pattern becomes
                // a RenamingPatternCell whose PatternAction holds the item and this handler.
                val patterns = effect.value
                // With no patterns a single zero-data row is shown instead of the list
                val cells = if (patterns.isEmpty()) {
                    listOf(
                        InfoRow(
                            null,
                            R.string.zero_data_no_renaming_patterns_title,
                            null,
                            fillsScreen = true
                        )
                    )
                } else patterns.sortedWith(ReverseOrderComparator()).map { item ->
                    RenamingPatternCell(
                        PatternAction(item, this),
                        item
                    )
                }
                val result = RenamingViewState.Items(cells)
                ErrorSource(result)
            }

            is LoadingStateMachine.Single -> {
                val action = effect.value
                when (action) {

                    is Action.Edit -> {
                        // The pattern named by action.value is loaded and mapped through
                        // PropertyViewHolder, so its result arrives on the returned stream rather
                        // than through the callback.
                        repository.patterns
                            .load(action.value)
                            .map(PropertyViewHolder(repository))
                            .toEventStream()
                    }

                    is Action.Open -> {
                        val patternName = action.target.pattern.value
                        // The pattern's value is selected first, then navigation starts with
                        // SETTINGS_PATTERNS_LIST as its source, and only after both is Open
                        // reported.
                        resources.selectPattern(patternName)
                        navigator.secondSource.navigate(
                            RenamingEvent(
                                RenamingEvent.Source.SETTINGS_PATTERNS_LIST
                            )
                        )
                        callback.accept(RenamingEffectResult.Open)
                        Effects.none
                    }

                    is Action.Delete -> {
                        val pattern = action.target.pattern
                        // The pattern's value fills the delete dialog message, which is then
                        // joined in DIALOG_MESSAGE style; the callback receives the pattern object
                        // together with that text.
                        val message = resources.getString(
                            R.string.renaming_delete_pattern_dialog_message,
                            pattern.value
                        )
                        val formattedMessage = joiner.join(
                            message,
                            FormattingStyle.DIALOG_MESSAGE
                        )
                        callback.accept(
                            RenamingEffectResult.Delete(
                                pattern,
                                formattedMessage
                            )
                        )
                        Effects.none
                    }

                    // Add has no payload, so only the bare result is reported.
                    Action.Add -> {
                        callback.accept(RenamingEffectResult.Add)
                        Effects.none
                    }
                }
            }
        }
    }
}
