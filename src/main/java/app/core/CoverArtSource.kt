/*
 * Exposes a PrimarySource and a TagBundleHolder through two getters.
 */
package app.core

interface CoverArtSource {
    fun getFirstSource(): PrimarySource
    fun getSecondSource(): TagBundleHolder
}
