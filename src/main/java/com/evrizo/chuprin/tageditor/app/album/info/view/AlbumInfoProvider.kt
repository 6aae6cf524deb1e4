/*
 * Builds an album-info view model by wiring a fresh provider graph each time it is invoked. It
 * reads the album id from the fragment's arguments and the app-wide component from its holder, and
 * creates a module from that component. Provider factories are chained so that each stage takes
 * earlier providers as inputs: repository, DAO and cache providers feed an album source, and DAO,
 * repository, cleaner and executor providers feed a track search. These, with the id, scope and
 * context, feed the use case, then a service, then the view-model factory. The view model comes
 * from one get() call on the last provider.
 */
package com.evrizo.chuprin.tageditor.app.album.info.view

import app.core.AlbumCacheProvider
import app.core.AlbumDaoProvider
import app.core.AlbumInfoLoaderProvider
import app.core.AlbumInfoUseCaseProvider
import app.core.AlbumInfoViewModel
import app.core.AlbumModule
import app.core.AlbumRepoProvider
import app.core.AppComponent
import app.core.ContextProvider
import app.core.DbProvider
import app.core.DoubleCheckProvider
import app.core.ExecutorProvider
import app.core.HomeSectionProvider
import app.core.IdProvider
import app.core.ListPresenterProvider
import app.core.ScopedProvider
import app.core.ServiceFactory
import app.core.TagReaderProvider
import app.core.TagWriterProvider
import app.core.TrackDaoProvider
import app.core.TrackRepoProvider
import java.util.Objects

class AlbumInfoProvider(val owner: AlbumInfoFragmentLoaderScope) : () -> AlbumInfoViewModel {
    override fun invoke(): AlbumInfoViewModel {
        val args = owner.fragment.albumArgs()
        val appComponent = AppComponent.Holder.instance
        // If the app component has not been set, this throws a NullPointerException before any
        // module is built.
        Objects.requireNonNull(appComponent)
        val module = AlbumModule(appComponent, null)
        val albumId = args.albumId
        // A null album id throws here, so IdProvider never receives a null value.
        Objects.requireNonNull(albumId)
        val albumIdProvider = IdProvider(albumId)
        val albumRepo = AlbumRepoProvider(module)
        // The album source and the use case both take this same albumRepo provider instance.
        val albumSourceFactory = HomeSectionProvider(
            albumRepo,
            AlbumDaoProvider(module),
            AlbumCacheProvider(module),
            0
        )
        // Each factory is wrapped in a caching provider unless it already is one
        val albumSource = if ((albumSourceFactory as Any) is DoubleCheckProvider<*>) albumSourceFactory else DoubleCheckProvider(albumSourceFactory)
        val trackDao = TrackDaoProvider(module)
        val trackRepo = TrackRepoProvider(module)
        // The cleaner provider is shared by both the track search and the scope factory.
        val cleaner = DbProvider(module)
        val threadExecutor = ExecutorProvider(module)
        val trackSearchFactory = ListPresenterProvider(trackDao, trackRepo, cleaner, threadExecutor, 0)
        val trackSearch = if ((trackSearchFactory as Any) is DoubleCheckProvider<*>) trackSearchFactory else DoubleCheckProvider(trackSearchFactory)
        val scopeFactory = ScopedProvider(cleaner, 0)
        val scope = if ((scopeFactory as Any) is DoubleCheckProvider<*>) scopeFactory else DoubleCheckProvider(scopeFactory)
        val context = ContextProvider(module)
        // The use case takes the wrapped album source, track search and scope rather than their
        // raw factories, alongside the unwrapped albumRepo.
        val useCaseFactory = AlbumInfoUseCaseProvider(albumIdProvider, albumSource, albumRepo, trackSearch, scope, context, 0)
        val useCase = if ((useCaseFactory as Any) is DoubleCheckProvider<*>) useCaseFactory else DoubleCheckProvider(useCaseFactory)
        val serviceFactory = ServiceFactory(useCase, 0)
        val service = if ((serviceFactory as Any) is DoubleCheckProvider<*>) serviceFactory else DoubleCheckProvider(serviceFactory)
        val viewModelFactory = AlbumInfoLoaderProvider(
            service,
            TagReaderProvider(module),
            TagWriterProvider(module),
            0
        )
        // Each invocation rebuilds the whole provider chain, including new wrappers, before
        // calling get().
        return (if ((viewModelFactory as Any) is DoubleCheckProvider<*>) viewModelFactory else DoubleCheckProvider(viewModelFactory)).get()
    }

}
