/*
 * Holds one RenamingScreenState in a read-only property for passing around.
 */
package app.core

class RenamingScreenStateHolder(val state: RenamingScreenState)
