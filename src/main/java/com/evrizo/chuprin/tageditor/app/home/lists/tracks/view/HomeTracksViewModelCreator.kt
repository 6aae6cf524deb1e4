/*
 * Builds the tracks tab's view model when invoked, taking resources from the fragment in `init`
 * and its settings, whitelist, queries and tracks-list sorting from the app component holder.
 */
package com.evrizo.chuprin.tageditor.app.home.lists.tracks.view

import app.tageditor.support.AppComponent
import java.util.Objects

/**
 * Builds the tracks tab's view model from the app component.
 */
internal class HomeTracksViewModelCreator(private val init: ViewModelLazyInit) : () -> HomeTracksListViewModel {

    override fun invoke(): HomeTracksListViewModel {
        val appComponent = AppComponent.Holder.instance
        // Throws NullPointerException while no app component is set, so the `!!` below never
        // fails.
        Objects.requireNonNull(appComponent)
        return HomeTracksListViewModel(
            init.fragment.resources,
            appComponent!!.trackFilterSetting(),
            appComponent.folderWhitelistSettings(),
            appComponent.trackQueries(),
            appComponent.sortingPreferences(app.core.ListType.TRACKS_LIST)
        )
    }
}
