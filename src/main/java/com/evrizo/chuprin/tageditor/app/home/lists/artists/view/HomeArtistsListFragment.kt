package com.evrizo.chuprin.tageditor.app.home.lists.artists.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.artist.info.view.ArtistInfoFragment
import app.core.AnalyticsScreen
import app.core.AppComponent
import app.core.ArtistInfoArgs
import app.core.ArtistInfoRequest
import app.core.ArtistItem
import app.core.ArtistRenderer
import app.core.BaseHomeListFragment
import app.core.DaggerHomeArtistsListComponent
import app.core.HomeArtistsListViewModel
import app.core.HomeListType
import app.core.HomeListViewModel
import app.core.HomeScreen
import app.core.ViewModelFactory
import app.core.navigateTo
import app.core.prepareSharedElementTransition
import app.core.sharedElementExtras

class HomeArtistsListFragment : BaseHomeListFragment() {

    override val titleRes = R.string.artists

    override val listType = HomeListType.ARTISTS_LIST

    private val screen = HomeScreen.ARTISTS

    /**
     * The lazy is unsynchronized, so it must only be read from one thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The component is built only when the provider has to create the view model
        val factory = ViewModelFactory {
            DaggerHomeArtistsListComponent.builder()
                    .appComponent(AppComponent.instance)
                    .build()
                    .viewModel()
        }
        // Scoped to this fragment's viewModelStore, so the same view model is returned while the
        // store lives.
        ViewModelProvider(viewModelStore, factory).get(HomeArtistsListViewModel::class.java)
    }

    private val analyticsScreen = AnalyticsScreen.HOME_ARTISTS

    override fun getViewModel(): HomeListViewModel = viewModel

    override fun registerRenderers() {
        adapter.registerRenderer<ArtistItem>(ArtistRenderer(1))
    }

    override fun getScreenName() = screen

    override fun getItemDecoration() = analyticsScreen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clicks on items that are not ArtistItem fall through the when and do nothing.
        adapter.onItemClick = { item, itemView, _ ->
            when (item) {
                is ArtistItem -> {
                    val data =
                            ArtistInfoArgs(item.id,
                                           ArtistInfoRequest.Source.ARTISTS_LIST,
                                           item.name)

                    val extras = sharedElementExtras(itemView)

                    // The host fragment is prepared for a shared-element transition only when the
                    // clicked view yields extras; otherwise navigation runs without one.
                    if (extras != null) {
                        prepareSharedElementTransition(hostFragment)
                    }

                    // The argument key is the target fragment's class name plus
                    // "_FRAGMENT_ARG_KEY", so ArtistInfoFragment must read its ArtistInfoArgs
                    // under exactly this key.
                    navController
                            .navigateTo(R.id.action_home_to_artist_info,
                                        bundleOf(ArtistInfoFragment::class.java.name + "_FRAGMENT_ARG_KEY" to data),
                                        extras)
                }
            }
        }
    }

}
