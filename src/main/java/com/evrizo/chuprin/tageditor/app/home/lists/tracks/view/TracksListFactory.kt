/*
 * Builds the tracks list view model by wiring its dependency graph by hand from the application
 * component. Providers taken from a TracksListComponent feed factories, and each factory is
 * wrapped by DoubleCheck so it yields one cached instance. Those wrappers then feed the final view
 * model factory. Every wrapper is a local, so each call to invoke builds a new graph, and that
 * caching lasts only for the call.
 */
package com.evrizo.chuprin.tageditor.app.home.lists.tracks.view

import dagger.internal.DoubleCheck
import app.tageditor.support.AppComponent
import app.tageditor.support.GetFileManagerProvider
import app.tageditor.support.GetPreferencesProvider
import app.tageditor.support.GetResourcesProvider
import app.tageditor.support.GetRouterProvider
import app.tageditor.support.GetSchedulersProvider
import app.tageditor.support.GetSortingProvider
import app.tageditor.support.GetTagReaderProvider
import app.tageditor.support.GetTracksRepositoryProvider
import app.tageditor.support.InteractorFactory
import app.tageditor.support.MapperFactory
import app.tageditor.support.TracksListComponent
import app.tageditor.support.TracksListViewModel
import app.tageditor.support.TracksListViewModelFactory
import app.tageditor.support.UseCaseFactory
import java.util.Objects
import kotlin.jvm.internal.Lambda

internal class TracksListFactory(initializer: ViewModelLazyInit) : Lambda<TracksListViewModel>(0), () -> TracksListViewModel {
  // Wires the tracks list dependencies by hand and returns the scoped view model.
  override fun invoke(): TracksListViewModel {
    // requireNonNull throws NullPointerException here if the application component has not been
    // set before this runs.
    val appComponent = Objects.requireNonNull(
        AppComponent.Holder.instance
    )
    val component = TracksListComponent(
        appComponent,
        null
    )
    val resourcesProvider = GetResourcesProvider(component)
    val tracksRepositoryProvider = GetTracksRepositoryProvider(component)
    val preferencesProvider = GetPreferencesProvider(component)
    val tagReaderProvider = GetTagReaderProvider(component)
    // Factories take providers rather than instances, so each provider must exist before the
    // factory that uses it. The preferences and schedulers providers are shared by several
    // factories.
    val tracksInteractorFactory = InteractorFactory(
        tracksRepositoryProvider,
        tagReaderProvider,
        17
    )
    val tracksInteractor = DoubleCheck.provider(tracksInteractorFactory)
    val routerProvider = GetRouterProvider(component)
    val mapperFactory = MapperFactory(
        preferencesProvider,
        10
    )
    val mapper = DoubleCheck.provider(mapperFactory)
    val sortingProvider = GetSortingProvider(component)
    val schedulersProvider = GetSchedulersProvider(component)
    val useCaseFactory = UseCaseFactory(
        preferencesProvider,
        sortingProvider,
        schedulersProvider,
        9
    )
    val useCase = DoubleCheck.provider(useCaseFactory)
    val fileManagerProvider = GetFileManagerProvider(component)
    val fileInteractorFactory = InteractorFactory(
        fileManagerProvider,
        schedulersProvider,
        16
    )
    val fileInteractor = DoubleCheck.provider(fileInteractorFactory)
    // The repository and preferences providers reach the view model directly, and they also reach
    // it through the interactor, mapper and use case.
    val viewModelFactory = TracksListViewModelFactory(
        resourcesProvider,
        tracksRepositoryProvider,
        preferencesProvider,
        tracksInteractor,
        routerProvider,
        mapper,
        useCase,
        fileInteractor
    )
    val viewModelProvider = DoubleCheck.provider(
        viewModelFactory
    )
    // The cast throws ClassCastException if the provider yields anything other than a
    // TracksListViewModel.
    return viewModelProvider.get() as TracksListViewModel
  }
}
