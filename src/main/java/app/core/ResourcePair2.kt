/*
 * Holds a cover-art source together with an observable value.
 */
package app.core

class ResourcePair2(
    val first: CoverArtSource,
    val second: ObservableValue
) {

}
