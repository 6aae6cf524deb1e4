/*
 * Configures the shared StateProcessor for track numeration with an empty initial state, the
 * injected mappers, and Outcome3.Missing as the intent supplier.
 */
package app.core

class TracksNumerationHandler constructor(
    trackIdsInvoker: TrackIdsInvoker,
    numerationParamsMapper: TagMatchTransform
) : StateProcessor<TracksNumerationIntent, TrackScreenState, Outcome3, TracksNumerationState, TracksNumerationEvent>(
    initialState = TracksNumerationState(),
    tracksLoadHandler = StackTraceTrimmer(4),
    trackIdsInvoker = trackIdsInvoker,
    paramsMapper = numerationParamsMapper,
    intentSupplier = Outcome3::Missing
)
