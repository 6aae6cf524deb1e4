/*
 * Function object that wraps each CoverArtLoadingSource in a new CoverArtSourceItem.
 */
package app.core

object CoverArtSourceConstructor : (CoverArtLoadingSource) -> CoverArtSourceItem {
    override fun invoke(source: CoverArtLoadingSource): CoverArtSourceItem {
        return CoverArtSourceItem(source)
    }
}
