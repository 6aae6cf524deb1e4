/*
 * Immutable holder that wraps a single renaming screen state.
 */
package app.core

class Wrapper2(
    val state: RenamingScreenState
)
