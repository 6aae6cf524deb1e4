/*
 * When invoked, calls setLoading(false) on the fragment held by its owner.
 */
package com.evrizo.chuprin.tageditor.app.artist.info.view

class ArtistInfoShowLoader(val owner: ArtistInfoFragmentHolder) : () -> Unit {
    override fun invoke() {
        owner.fragment.setLoading(false)
    }

}
