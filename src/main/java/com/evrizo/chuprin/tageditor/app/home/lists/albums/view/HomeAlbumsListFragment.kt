package com.evrizo.chuprin.tageditor.app.home.lists.albums.view

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.album.info.view.AlbumInfoFragment
import dagger.internal.DoubleCheck
import app.tageditor.support.AlbumInfoNavigation
import app.tageditor.support.AlbumInfoParams
import app.tageditor.support.AlbumItem
import app.tageditor.support.AlbumViewHolder
import app.tageditor.support.AlbumViewRenderer
import app.tageditor.support.AppComponent
import app.tageditor.support.GridListFragment
import app.tageditor.support.HomeAlbumsListComponent
import app.tageditor.support.HomeAlbumsListViewModel
import app.tageditor.support.HomeTab
import app.tageditor.support.InteractorFactory
import app.tageditor.support.InteractorSettingsProvider
import app.tageditor.support.InteractorSourceProvider
import app.tageditor.support.ListType
import app.tageditor.support.Screen
import app.tageditor.support.ViewModelCreator
import app.tageditor.support.ViewModelFactory
import app.tageditor.support.ViewModelSettingsProvider
import app.tageditor.support.ViewModelSourceProvider
import app.tageditor.support.ViewRenderer
import app.tageditor.support.navigateSafely
import app.tageditor.support.setupExitTransition
import app.tageditor.support.sharedElementExtras
import java.util.Objects

class HomeAlbumsListFragment : GridListFragment() {

    @StringRes override val titleResId = R.string.albums
    override val tabType = HomeTab.ALBUMS
    /**
     * Built once, on first access, without synchronization.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
            // Builds the view model from the album list's own component
            val factory = ViewModelFactory {
                val appComponent = AppComponent.instance
                // Fails fast if the app component has not been created yet.
                Objects.requireNonNull(appComponent)
                val component = HomeAlbumsListComponent(appComponent, null)
                val viewModelSourceProvider = ViewModelSourceProvider(component)
                val viewModelSettingsProvider = ViewModelSettingsProvider(component)
                val interactorSourceProvider = InteractorSourceProvider(component)
                val interactorSettingsProvider = InteractorSettingsProvider(component)
                // DoubleCheck memoizes, so every get() returns the same instance.
                val interactorProvider = DoubleCheck.provider(InteractorFactory(interactorSourceProvider, interactorSettingsProvider, 19))
                val viewModelProvider = DoubleCheck.provider(ViewModelCreator(viewModelSourceProvider, viewModelSettingsProvider, interactorProvider, 8))
                viewModelProvider.get() as HomeAlbumsListViewModel
            }
            // The factory runs only when this fragment's viewModelStore holds no
            // HomeAlbumsListViewModel yet, so the view model survives configuration changes.
            ViewModelProvider(viewModelStore, factory).get(HomeAlbumsListViewModel::class.java)
        }
    override val screenType = Screen.HOME_ALBUMS
    override val listType = ListType.ALBUMS_LIST

    override fun registerViewRenderers() {
        val renderer: ViewRenderer<AlbumItem, AlbumViewHolder> = AlbumViewRenderer()
        val registry = adapter.rendererRegistry
        // Each view type may have only one renderer, so registering the same type twice throws
        // instead of silently replacing it.
        if (registry.renderersByViewType.get(renderer.viewType) != null) {
            throw IllegalStateException("ViewRenderer already exist with this type: ${renderer.viewType}")
        }
        registry.renderersByViewType.put(renderer.viewType, renderer)
        // The renderer is also looked up by item class, so AlbumItem must map to exactly this
        // renderer.
        registry.renderersByItemClass.put(AlbumItem::class.java, renderer)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        adapter.onItemClick = { viewHolder, view, _ ->
            when(viewHolder) {
                is AlbumItem -> {
                    // The transition name travels with the params so the album screen can match
                    // the shared element.
                    val transitionName = view.transitionName

                    val extras = AlbumInfoParams(viewHolder.albumId, AlbumInfoNavigation.Source.ALBUMS_LIST, transitionName)
                    val controller = findNavController()
                    val navigatorExtras = view.sharedElementExtras()

                    // The exit transition is prepared only when there is a shared element to
                    // animate.
                    if (navigatorExtras != null) {
                        requireHostFragment().setupExitTransition()
                    }

                    // The argument key comes from AlbumInfoFragment's class name, so renaming that
                    // class changes the key.
                    controller.navigateSafely(R.id.action_home_to_album_info, bundleOf(AlbumInfoFragment::class.java.name + "_FRAGMENT_ARG_KEY" to extras), navigatorExtras)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
