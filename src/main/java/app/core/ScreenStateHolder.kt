/*
 * Wraps a renaming screen state with no added behavior.
 */
package app.core

class ScreenStateHolder(val delegate: RenamingScreenState)
