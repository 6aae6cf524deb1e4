/*
 * Bundles a tag search data source with a renaming screen state.
 */
package app.core

class ModuleRequest(
    val source: TagSearchDataSource,
    val module: RenamingScreenState
)
