/*
 * Builds HomeTracksListViewModel through a lambda factory, scoped to the given fragment.
 */
package com.evrizo.chuprin.tageditor.app.home.lists.tracks.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.tageditor.support.LambdaViewModelFactory

internal class ViewModelLazyInit(val fragment: Fragment): () -> HomeTracksListViewModel {
  override fun invoke(): HomeTracksListViewModel {
    val factory = LambdaViewModelFactory(HomeTracksViewModelCreator(this))
    // The provider reuses an existing instance for this fragment.
    return ViewModelProvider(fragment, factory).get(HomeTracksListViewModel::class.java)
  }
}
