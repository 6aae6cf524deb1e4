/*
 * Bundles three components as fixed references set at construction.
 */
package app.core

class ComponentBundle(
    val primary: CoverArtSource,
    val secondary: SelectionStore,
    val tertiary: Pagination
)
