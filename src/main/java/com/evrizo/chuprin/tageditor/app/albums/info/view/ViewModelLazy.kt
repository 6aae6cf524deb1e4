/*
 * Gets the album info view model from storeOwner's ViewModelStore, whose factory calls
 * owner.createViewModel only when that store holds no instance yet.
 */
package com.evrizo.chuprin.tageditor.app.albums.info.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import unnamed.AlbumInfoViewModel
import unnamed.ViewModelFactory

class ViewModelLazy(
    val storeOwner: Fragment,
    val owner: AlbumInfoFragment,
) : () -> AlbumInfoViewModel {
    override fun invoke(): AlbumInfoViewModel = ViewModelProvider(
        storeOwner,
        ViewModelFactory { owner.createViewModel() },
    ).get(AlbumInfoViewModel::class.java)
}
