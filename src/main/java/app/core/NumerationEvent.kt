package app.core

/**
 * Gestures of the numeration list: [Started] is sent when a drag of a row ends, so the rows are
 * numbered again by their places.
 */
sealed class NumerationEvent : TracksNumerationViewAction() {
    object Started : NumerationEvent()
}
