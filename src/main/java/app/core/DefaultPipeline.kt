/*
 * Builds a StateProcessor with a fresh DetailStateCopy, the given dialog error handler and
 * listener, and dispatch parts each built with 4.
 */
package app.core

class DefaultPipeline(
    dialogHandler: DialogEffectHandler,
    sourceInvoke: SourceInvokeAction
) : StateProcessor<UiEvent3, DetailState, ChoiceSource, DetailStateCopy, MediaSource2>(
    state = DetailStateCopy(),
    effectHandler = StateDispatcher(4),
    listener = sourceInvoke,
    errorHandler = dialogHandler,
    dispatcher = Concurrency(4)
)
