/*
 * When invoked, calls setLoading(true) on the fragment held by its owner, turning on the loading
 * state.
 */
package com.evrizo.chuprin.tageditor.app.album.info.view

class AlbumInfoShowLoader(val owner: AlbumInfoFragmentHolder) : () -> Unit {
    override fun invoke() {
        owner.fragment.setLoading(true)
    }
}
