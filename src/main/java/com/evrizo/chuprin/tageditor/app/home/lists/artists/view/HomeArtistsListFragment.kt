/*
 * Shows the home screen's artists list and opens an artist's details when one of its rows is
 * tapped. The fragment gives BaseListFragment its title, list type, scope and view model, and
 * registers a renderer for artist cells. Clicks on those cells are turned into navigation
 * arguments, with a shared-element transition when the row view provides one.
 */
package com.evrizo.chuprin.tageditor.app.home.lists.artists.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.artist.info.view.ArtistInfoFragment
import app.core.AlbumScope as AnalyticsScreen
import app.core.ArtistScreenEvent as ArtistInfoRequest
import app.core.BaseListFragment
import app.core.BrowseMode as HomeScreen
import app.core.HomeArtistCell as ArtistItem
import app.core.ListData
import app.core.ListType as HomeListType
import app.tageditor.support.AppComponent
import app.tageditor.support.ArtistInfoArgs
import app.tageditor.support.LambdaViewModelFactory as ViewModelFactory
import app.tageditor.support.navigateSafely
import app.tageditor.support.setupExitTransition
import app.tageditor.support.sharedElementExtras
import java.util.Objects

class HomeArtistsListFragment : BaseListFragment<ListData, HomeArtistsListViewModel>() {

    private val titleRes = R.string.artists
    override fun getTitleRes(): Int = titleRes

    private val listType = HomeListType.ARTISTS_LIST
    override fun getSortOptions(): HomeListType = listType

    private val screen = HomeScreen.ARTISTS

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must not happen from two
     * threads at once.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The component is built only when the provider has to create the view model
        val factory = ViewModelFactory {
            val appComponent = AppComponent.instance
            // Fails with NullPointerException when the component is not yet set, before the !!
            // below is reached.
            Objects.requireNonNull(appComponent)
            // The sorting preferences use ARTISTS_LIST, the same list type that getSortOptions
            // reports.
            HomeArtistsListViewModel(resources, appComponent!!.folderWhitelistSettings(), appComponent.trackQueries(),
                appComponent.sortingPreferences(app.core.ListType.ARTISTS_LIST))
        }
        // The view model is looked up by class in this fragment's own viewModelStore.
        ViewModelProvider(viewModelStore, factory).get(HomeArtistsListViewModel::class.java)
    }

    private val analyticsScreen = AnalyticsScreen.HOME_ARTISTS

    override fun setupContent() {
        adapter.registerRenderer<ArtistItem>(ArtistRenderer(1))
    }

    fun getScreenName() = screen

    override fun getScreenScope() = analyticsScreen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only ArtistItem clicks are handled, and every other item type is ignored.
        adapter.onItemClick = { item, itemView, _ ->
            when (item) {
                is ArtistItem -> {
                    val data =
                            ArtistInfoArgs(item.artistId,
                                           ArtistInfoRequest.Source.ARTISTS_LIST,
                                           item.transitionName)

                    val extras = itemView.sharedElementExtras()

                    // The host's exit transition is set only when the row view supplied
                    // shared-element extras, so plain navigation leaves it untouched.
                    if (extras != null) {
                        getHostFragment().setupExitTransition()
                    }

                    navController
                            .navigateSafely(R.id.action_home_to_artist_info,
                                        bundleOf(ArtistInfoFragment::class.java.name + "_FRAGMENT_ARG_KEY" to data),
                                        extras)
                }
            }
        }
    }

}
