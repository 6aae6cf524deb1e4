/*
 * Holds one RenamingScreenState, fixed at construction.
 */
package app.core

class ModelHolder(
    val model: RenamingScreenState
)
