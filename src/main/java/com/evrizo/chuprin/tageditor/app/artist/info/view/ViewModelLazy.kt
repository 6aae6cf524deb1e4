/*
 * Gets the artist info view model for the fragment through ViewModelProvider. A new instance is
 * built from owner.sharedViewModel only when the provider has none stored, so reading
 * sharedViewModel can throw on missing arguments.
 */
package com.evrizo.chuprin.tageditor.app.artist.info.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.tageditor.support.ArtistInfoViewModel
import app.tageditor.support.ViewModelFactory

internal class ViewModelLazy(
    private val fragment: Fragment,
    private val owner: ArtistInfoFragment
) : () -> ArtistInfoViewModel {

    override fun invoke(): ArtistInfoViewModel {
        val factory = ViewModelFactory { ArtistInfoViewModel(owner.sharedViewModel) }

        val viewModel = ViewModelProvider(fragment, factory).get(ArtistInfoViewModel::class.java)

        return viewModel
    }
}
