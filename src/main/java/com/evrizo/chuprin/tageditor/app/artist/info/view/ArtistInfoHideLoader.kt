/*
 * When invoked, calls setLoading(false) on the fragment held by its owner, clearing the loading
 * state.
 */
package com.evrizo.chuprin.tageditor.app.artist.info.view

class ArtistInfoHideLoader(val owner: ArtistInfoFragmentHolder) : () -> Unit {
    override fun invoke() {
        owner.fragment.setLoading(false)
    }

}
