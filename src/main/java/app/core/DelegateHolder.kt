/*
 * Holds a single renaming screen state as its delegate.
 */
package app.core

class DelegateHolder(val delegate: RenamingScreenState)
