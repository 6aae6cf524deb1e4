/*
 * Component interface exposing cover art, product mapping, listing and tag edit dependencies.
 */
package app.core

interface AppComponent {
    fun coverArtSource(): CoverArtSource
    fun productMapper(): ProductMapper
    fun listing(): Listing
    fun tagEditRepository(): TagEditRepository
}
