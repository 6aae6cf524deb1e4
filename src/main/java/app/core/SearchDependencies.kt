/*
 * Groups a CoverArtSource, a Navigator and a ResourceProvider into one immutable value.
 */
package app.core

class SearchDependencies(
    val scheduler: CoverArtSource,
    val navigator: Navigator,
    val resources: ResourceProvider
)
