package app.core

/**
 * Wraps a single screen state and adds no behaviour of its own.
 */
class SourceHolder3(val source: RenamingScreenState) {
}
