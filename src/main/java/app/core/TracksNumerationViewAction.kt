package app.core

/**
 * What the track numeration screen asks of its view model: save, close, open the sorting menu of
 * the sorting row; the list's own gestures come as [ParseResult] (moved rows, the chosen sorting)
 * and [NumerationEvent] (a drag ended).
 */
sealed class TracksNumerationViewAction {
    object SaveAction : TracksNumerationViewAction()
    object CloseAction : TracksNumerationViewAction()
    class SingleValueAction(val value: TracksNumerationSortingCell) : TracksNumerationViewAction()
}
