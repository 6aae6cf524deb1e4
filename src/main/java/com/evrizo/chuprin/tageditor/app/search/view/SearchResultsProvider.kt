/*
 * Builds the music search view model from the fragment's search scope and a fresh
 * SearchComponentImpl. invoke reads the scope's state and wraps it as a fixed-instance provider.
 * It combines mapper, executor, source, library and library-source providers into a five-input
 * results factory, pairs that factory with the state, and passes the pair, the executor and the
 * router into the final view model factory. Each composed factory is wrapped in DoubleCheck unless
 * it already is one. Both the scope and the application component must be available before invoke
 * runs, since a failure in either stops construction.
 */
package com.evrizo.chuprin.tageditor.app.search.view

import app.tageditor.support.AbstractLambda
import app.tageditor.support.AppComponent
import app.tageditor.support.DoubleCheck
import app.tageditor.support.Function0
import app.tageditor.support.InstanceFactory
import app.tageditor.support.MusicSearchScope
import app.tageditor.support.MusicSearchState
import app.tageditor.support.MusicSearchViewModel
import app.tageditor.support.PairDependencyFactory
import app.tageditor.support.Provider
import app.tageditor.support.QuinaryFactory
import app.tageditor.support.SearchComponentImpl
import app.tageditor.support.SearchConfigProvider
import app.tageditor.support.SearchContextProvider
import app.tageditor.support.SearchExecutorProvider
import app.tageditor.support.SearchLibraryProvider
import app.tageditor.support.SearchMapperFactory
import app.tageditor.support.SearchResourcesProvider
import app.tageditor.support.SearchRouterProvider
import app.tageditor.support.SearchSourceProvider
import app.tageditor.support.SearchStoreProvider
import app.tageditor.support.SingleSourceFactory
import app.tageditor.support.TernaryFactory
import app.tageditor.support.TripleDependencyFactory

import java.util.Objects

class SearchResultsProvider(
    val fragment: MusicSearchFragment.ViewModelLazy
) : AbstractLambda(0), Function0 {

    override fun invoke(): Any {
        // Reading scope.value resolves the fragment's scope. A null value, or one that is not a
        // MusicSearchScope, throws here before any component is built.
        val scope = fragment.searchFragment.scope.value as MusicSearchScope
        val appComponent: AppComponent = Objects.requireNonNull(AppComponent.Holder.instance)
        val component = SearchComponentImpl(appComponent, null)
        val state: MusicSearchState = scope.state
        // A null state is rejected here with NullPointerException, so InstanceFactory is only ever
        // handed a non-null state.
        Objects.requireNonNull(state)
        val stateProvider = InstanceFactory(state)
        // The mapper factory is read from a static holder instead of the component. The same
        // holder object is read on every call, while the DoubleCheck around it is created anew
        // each time.
        val mapperFactory = SearchMapperFactory.InstanceHolder.INSTANCE
        val mapperProvider: Provider<Any> =
            if ((mapperFactory as Any) is DoubleCheck<*>) mapperFactory else DoubleCheck(mapperFactory)
        val executorProvider = SearchExecutorProvider(component)
        val sourceProvider = SearchSourceProvider(component)
        val storeProvider = SearchStoreProvider(component)
        val configProvider = SearchConfigProvider(component)
        // The source, store and config providers combine into the source factory, and the results
        // factory receives its cached form.
        val sourceFactory: Provider<Any> = TernaryFactory(sourceProvider, storeProvider, configProvider, 8)
        val cachedSourceFactory: Provider<Any> =
            if (sourceFactory !is DoubleCheck<*>) DoubleCheck(sourceFactory) else sourceFactory
        val libraryProvider = SearchLibraryProvider(component)
        val contextProvider = SearchContextProvider(component)
        val resourcesProvider = SearchResourcesProvider(component)
        val libraryFactory: Provider<Any> =
            TripleDependencyFactory(libraryProvider, contextProvider, resourcesProvider, 13)
        val cachedLibraryFactory: Provider<Any> =
            if (libraryFactory !is DoubleCheck<*>) DoubleCheck(libraryFactory) else libraryFactory
        // libraryProvider feeds two factories, the three-input library factory and this
        // single-input one, and each of them gets its own DoubleCheck.
        val librarySourceFactory = SingleSourceFactory(libraryProvider, 5)
        val cachedLibrarySourceFactory: Provider<Any> =
            if ((librarySourceFactory as Any) is DoubleCheck<*>) librarySourceFactory
            else DoubleCheck(librarySourceFactory)
        // executorProvider goes into the results factory here and into the final view model
        // factory, unwrapped both times, unlike the composed factories.
        val resultsFactory: Provider<Any> = QuinaryFactory(
            mapperProvider,
            executorProvider,
            cachedSourceFactory,
            cachedLibraryFactory,
            cachedLibrarySourceFactory,
            3
        )
        val cachedResultsFactory: Provider<Any> =
            if (resultsFactory !is DoubleCheck<*>) DoubleCheck(resultsFactory) else resultsFactory
        // The state taken from the fragment's scope is paired with the cached results provider, so
        // scope data and component-built results meet in one provider.
        val stateFactory: Provider<Any> = PairDependencyFactory(stateProvider, cachedResultsFactory, 27)
        val cachedStateFactory: Provider<Any> =
            if (stateFactory !is DoubleCheck<*>) DoubleCheck(stateFactory) else stateFactory
        val routerProvider = SearchRouterProvider(component)
        val viewModelFactory: Provider<Any> = TernaryFactory(cachedStateFactory, executorProvider, routerProvider, 9)
        // get runs the whole chain once. The result is cast to MusicSearchViewModel, so any other
        // type throws ClassCastException.
        return (if (viewModelFactory !is DoubleCheck<*>) DoubleCheck(viewModelFactory) else viewModelFactory)
            .get() as MusicSearchViewModel
    }
}
