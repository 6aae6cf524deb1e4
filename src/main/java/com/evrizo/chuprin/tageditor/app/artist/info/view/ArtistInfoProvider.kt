/*
 * Builds an artist-info view model by wiring a fresh provider graph each time it is invoked. The
 * artist id is read from the fragment's tag entry, and the app-wide component from its holder is
 * used to create the module. Repository, DAO, cache and store providers feed an artist source, and
 * track and album providers are combined into a bundle search. These, with the id and context,
 * feed the use case. The use case is then wrapped by a scope, which the view-model factory
 * consumes. The result comes from one get() call on that factory's provider.
 */
package com.evrizo.chuprin.tageditor.app.artist.info.view

import app.core.AppComponent
import app.core.ArtistAlbumProvider
import app.core.ArtistCacheProvider
import app.core.ArtistContextProvider
import app.core.ArtistDaoProvider
import app.core.ArtistInfoSourceProvider
import app.core.ArtistInfoUseCaseProvider
import app.core.ArtistInfoViewModel
import app.core.ArtistLoaderProvider
import app.core.ArtistModule
import app.core.ArtistRepoProvider
import app.core.ArtistStoreProvider
import app.core.ArtistTagProvider
import app.core.ArtistTrackProvider
import app.core.DoubleCheckProvider
import app.core.HomeCombinedProvider
import app.core.IdProvider
import app.core.ScopedProvider
import app.core.TrackSearchProvider
import java.util.Objects

class ArtistInfoProvider(
    val owner: ArtistInfoFragmentLoaderScope
) : () -> ArtistInfoViewModel {
    override fun invoke(): ArtistInfoViewModel {
        val tagEntry = owner.fragment.tagEntry()
        val appComponent = AppComponent.Holder.instance
        // If the app component has not been set, this throws a NullPointerException before the
        // module is built.
        Objects.requireNonNull(appComponent)
        val module = ArtistModule(appComponent, null)
        // The id is taken from the tag entry's timestamp field. It must be non-null, or the next
        // line throws.
        val artistId = tagEntry.timestamp
        Objects.requireNonNull(artistId)
        val artistIdProvider = IdProvider(artistId)
        val artistRepo = ArtistRepoProvider(module)
        // The artist source and the use case both take this same artistRepo provider instance.
        val artistSourceFactory = ArtistInfoSourceProvider(
            artistRepo,
            ArtistDaoProvider(module),
            ArtistCacheProvider(module),
            ArtistStoreProvider(module),
            0
        )
        // Each factory is wrapped in a caching provider unless it already is one
        val artistSource = if ((artistSourceFactory as Any) is DoubleCheckProvider<*>) artistSourceFactory else DoubleCheckProvider(artistSourceFactory)
        val bundleSearchFactory = HomeCombinedProvider(
            ArtistTrackProvider(module),
            ArtistAlbumProvider(module),
            0
        )
        val bundleSearch = if ((bundleSearchFactory as Any) is DoubleCheckProvider<*>) bundleSearchFactory else DoubleCheckProvider(bundleSearchFactory)
        val useCaseFactory = ArtistInfoUseCaseProvider(
            artistIdProvider,
            artistSource,
            artistRepo,
            bundleSearch,
            ArtistContextProvider(module),
            0
        )
        val useCase = if ((useCaseFactory as Any) is DoubleCheckProvider<*>) useCaseFactory else DoubleCheckProvider(useCaseFactory)
        // Here the scope is built from the use case rather than from a cleaner. The view-model
        // factory receives this scope instead of the use case directly.
        val scopeFactory = ScopedProvider(useCase, 1)
        val scope = if ((scopeFactory as Any) is DoubleCheckProvider<*>) scopeFactory else DoubleCheckProvider(scopeFactory)
        val viewModelFactory = TrackSearchProvider(
            scope,
            ArtistTagProvider(module),
            ArtistLoaderProvider(module),
            0
        )
        // Each invocation rebuilds the whole provider chain, including new wrappers, before
        // calling get().
        return (if ((viewModelFactory as Any) is DoubleCheckProvider<*>) viewModelFactory else DoubleCheckProvider(viewModelFactory)).get()
    }
}
