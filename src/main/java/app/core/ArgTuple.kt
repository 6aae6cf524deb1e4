/*
 * Bundles a track grouper, span, repository and observable value into one holder.
 */
package app.core

class ArgTuple(
    val first: TrackGrouper,
    val second: Span,
    val third: TrackRepository2,
    val fourth: ObservableValue
)
