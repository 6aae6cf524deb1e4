/*
 * When invoked, calls setLoading(false) on the fragment held by its owner, clearing the loading
 * state.
 */
package com.evrizo.chuprin.tageditor.app.album.info.view

class AlbumInfoHideLoader(val owner: AlbumInfoFragmentHolder) : () -> Unit {
    override fun invoke() {
        owner.fragment.setLoading(false)
    }

}
