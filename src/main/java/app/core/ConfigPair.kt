/*
 * Bundles a RenamingScreenState with a SelectionStore into one immutable pair.
 */
package app.core

class ConfigPair(
    val definition: RenamingScreenState,
    val updates: SelectionStore
)
