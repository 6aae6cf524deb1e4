/*
 * Creates or fetches the ArtistsListViewModel in a fragment's view model store, acting as the
 * function passed to lazy so that creation is deferred to first use.
 */
package com.evrizo.chuprin.tageditor.app.artists.list.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import unnamed.ArtistsListViewModel
import unnamed.ViewModelCreator
import unnamed.ViewModelFactory

class ViewModelLazyInitializer(private val fragment: Fragment) : () -> ArtistsListViewModel {

    override fun invoke(): ArtistsListViewModel {
        val factory = ViewModelFactory(ViewModelCreator(this))
        val store = fragment.viewModelStore
        // canonicalName is null for local and anonymous classes, so no key can be formed and
        // creation fails.
        val canonicalName = ArtistsListViewModel::class.java.canonicalName
            ?: throw IllegalArgumentException(
                "Local and anonymous classes can not be ViewModels"
            )
        // Uses the same prefix as ViewModelProvider's default key, so a plain get of this class on
        // the same store returns this instance.
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
        // Reuses the stored view model for this key or creates and stores a new one
        return ViewModelProvider(store, factory).get(key, ArtistsListViewModel::class.java)
    }
}
