/*
 * Bundles four shared dependencies into one constructor argument.
 */
package app.core

class ModuleHolder(
    val coverArtSource: CoverArtSource,
    val moduleStore: ModuleStore,
    val cellContext: CellContext,
    val serviceBundle: ServiceBundle
)
