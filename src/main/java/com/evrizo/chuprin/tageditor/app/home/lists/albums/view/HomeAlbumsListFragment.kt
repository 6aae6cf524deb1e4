/*
 * Shows the home screen's album grid and opens an album's info screen when a cell is tapped. A
 * lazily built view model supplies the list data, and one renderer draws each album cell.
 * setupContent registers that renderer with the adapter. onViewCreated wires the click handler
 * after super.onViewCreated.
 */
package com.evrizo.chuprin.tageditor.app.home.lists.albums.view

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.album.info.view.AlbumInfoFragment
import app.core.AlbumScope as Screen
import app.core.AlbumScreenEvent as AlbumInfoNavigation
import app.core.GridListFragment
import app.core.HomeAlbumCell as AlbumItem
import app.core.ListData
import app.core.ListType
import app.tageditor.support.AlbumInfoParams
import app.tageditor.support.AppComponent
import app.core.BrowseMode as HomeTab
import app.tageditor.support.LambdaViewModelFactory as ViewModelFactory
import app.tageditor.support.navigateSafely
import app.tageditor.support.setupExitTransition
import app.tageditor.support.sharedElementExtras
import java.util.Objects

class HomeAlbumsListFragment : GridListFragment<ListData, HomeAlbumsListViewModel>() {

    @StringRes private val titleResId = R.string.albums
    override fun getTitleRes(): Int = titleResId
    private val tabType = HomeTab.ALBUMS
    /**
     * NONE skips locking, so this must only be first read on one thread. The factory runs only
     * when the store holds no view model yet, so a recreated view reuses the existing one.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
            // Builds the view model from the album list's own component
            val factory = ViewModelFactory {
                val appComponent = AppComponent.instance
                // Throws NullPointerException when the component is missing, which makes the !!
                // below unreachable on null.
                Objects.requireNonNull(appComponent)
                HomeAlbumsListViewModel(resources, appComponent!!.folderWhitelistSettings(), appComponent.trackQueries(),
                    appComponent.sortingPreferences(app.core.ListType.ALBUMS_LIST))
            }
            ViewModelProvider(viewModelStore, factory).get(HomeAlbumsListViewModel::class.java)
        }
    private val screenType = Screen.HOME_ALBUMS
    override fun getScreenScope(): Screen = screenType
    private val listType = ListType.ALBUMS_LIST
    override fun getSortOptions(): ListType = listType

    override fun setupContent() {
        val renderer = AlbumViewRenderer()
        val registry = adapter.rendererRegistry
        // Each view type maps to one renderer. A second registration for the same type fails
        // immediately instead of replacing the first.
        if (registry.renderersByType.get(renderer.viewType) != null) {
            throw IllegalStateException("ViewRenderer already exist with this type: ${renderer.viewType}")
        }
        registry.renderersByType.put(renderer.viewType, renderer)
        // AlbumItem cells resolve to this renderer by class as well as by view type.
        registry.renderersByClass.put(AlbumItem::class.java, renderer)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        adapter.onItemClick = { item, itemView, _ ->
            when(item) {
                is AlbumItem -> {
                    val transitionName = itemView.transitionName

                    val extras = AlbumInfoParams(item.albumId, AlbumInfoNavigation.Source.ALBUMS_LIST, transitionName)
                    val controller = navController
                    val navigatorExtras = itemView.sharedElementExtras()

                    // The host's exit transition is set only when shared-element extras exist, so
                    // plain navigation keeps the default exit.
                    if (navigatorExtras != null) {
                        getHostFragment().setupExitTransition()
                    }

                    // The argument key is the target fragment's class name plus
                    // "_FRAGMENT_ARG_KEY". The receiving side must build the same key to read the
                    // params.
                    controller.navigateSafely(R.id.action_home_to_album_info, bundleOf(AlbumInfoFragment::class.java.name + "_FRAGMENT_ARG_KEY" to extras), navigatorExtras)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
