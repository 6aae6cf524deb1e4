/*
 * Sets up a state processor that starts from a default BatchRenamingState, using the given
 * tag-loading task and action processor.
 */
package app.core

class DefaultSettingsProvider(
    actionProcessor: ActionProcessor,
    loadTagsTask: LoadTagsTask,
) : StateProcessor<UiEvent2, UiAction, Outcome4, BatchRenamingState, NavKey>(
        BatchRenamingState(),
        StateMapper(2),
        loadTagsTask,
        actionProcessor,
        WrapperFactory(4),
    )
