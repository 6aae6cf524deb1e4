/*
 * Builds a StateProcessor from a fresh MainState, the given LoadTask and IntentUriMapper, and two
 * helpers each constructed with 3.
 */
package app.core

public class TagStoreFactory(
    uriMapper: IntentUriMapper,
    loadTask: LoadTask,
) : StateProcessor<IntentPayload, StateInput, IntentAction, MainState, Outcome>(
    state = MainState(),
    resultProcessor = StackTraceTrimmer(3),
    eventBuilder = loadTask,
    worker = uriMapper,
    processor = WrapperFactory(3),
)
