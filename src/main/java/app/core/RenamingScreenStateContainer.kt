/*
 * Immutable wrapper that carries a single RenamingScreenState value.
 */
package app.core

class RenamingScreenStateContainer(val state: RenamingScreenState)
