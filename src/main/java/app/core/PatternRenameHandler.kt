/*
 * Turns pattern-rename actions into effect streams. A name pattern change emits a search success
 * with the available variables and the given patterns. A change failure is handled by the kind of
 * input. Empty input saves the state's current pattern and finishes editing. Text input is checked
 * against the existing variable cells. A reference shows a message, dispatches a change event and
 * clears navigation.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

internal class PatternRenameHandler(
    private val resources: ResourceManager,
    private val store: Store,
    private val patternRepository: PatternRepository,
    private val variablesProvider: PatternVariablesProvider,
) : ActionFunction<PatternRenameAction, RenamingState, RenamingArgs, EffectStream> {

    override fun handleAction(
        action: PatternRenameAction,
        state: RenamingState,
        consumer: ScreenConsumer<RenamingState, RenamingArgs, EffectStream>
    ): EffectStream = when (action) {
        is PatternRenameAction.NamePatternChange ->
            JustStream(
                SearchResult.SearchSuccess(variablesProvider.getVariables(), action.patterns)
            )
        is PatternRenameAction.NamePatternChangeFailure ->
            when (val failure = action.failure) {
                PatternInput.Empty -> {
                    val pattern = state.pattern
                    // Without a pattern in state nothing can be saved, so the missing case is
                    // reported and no effect follows.
                    if (pattern == null) {
                        Diagnostics.reportMissingPattern()
                        NoOp
                    } else {
                        val screen = PatternsScreenEvent.Screen.SETTINGS_PATTERNS_EDITING_SCREEN
                        // Chained with andThen, so notifying listeners and finishing the edit
                        // follow the update in that order.
                        patternRepository.dao.update(pattern)
                            .andThen(PatternsUpdateNotifier(patternRepository, screen))
                            .andThen(FinishEditingAction(consumer))
                            .toStream()
                    }
                }
                is PatternInput.Text -> {
                    val pattern = failure.text
                    // The term can be null for this text, and a null term keeps the result
                    // disabled.
                    val searchTerm = SearchTerm.create(pattern, 0)
                    // A non-empty message means a pattern with this text already exists
                    val message =
                        state.patternVariableCells
                            .find { it.value == pattern }
                            ?.let { resources.getString(R.string.renaming_patterns_create_dialog_pattern_already_exists_message) }
                            .orEmpty()
                    // Enabled only for a valid term with no duplicate. For example, text equal to
                    // an existing cell's value gives a non-empty message, which disables it.
                    val isEnabled = searchTerm != null && message.isEmpty()
                    JustStream(
                        SearchResult.SearchFailure(
                            searchTerm = searchTerm,
                            isEnabled = isEnabled,
                            message = message,
                        )
                    )
                }
                is PatternInput.Reference -> {
                    val patternName = failure.target.pattern.value
                    // All side effects for a reference run here: the pattern value is shown, a
                    // PATTERN_CREATION event goes to the store and navigation is cleared. That is
                    // why the returned stream is NoOp.
                    resources.showMessage(patternName)
                    store.dispatcher.dispatch(
                        PatternsChangedEvent(PatternsChangedEvent.Reason.PATTERN_CREATION)
                    )
                    consumer.navigateClearingArgs(NavigationCommand.Clear)
                    NoOp
                }
            }
    }
}
