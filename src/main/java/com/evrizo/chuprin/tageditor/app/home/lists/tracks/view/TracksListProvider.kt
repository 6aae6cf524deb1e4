/*
 * Builds a TrackListPresenterFactory on demand by assembling a provider graph over a
 * TrackListComponent made from the app-wide AppComponent. Providers for features are created from
 * that component. Some are combined into pair, triple or factory providers, and each combination,
 * plus the top-level presenter provider, is wrapped in a DoubleCheckProvider unless it already is
 * one. The presenter provider receives both raw and wrapped providers, and its value is taken with
 * one get() call. Every object is local to invoke, so each call builds a fresh graph and nothing
 * is shared between calls.
 */
package com.evrizo.chuprin.tageditor.app.home.lists.tracks.view

import app.core.AppComponent
import app.core.DoubleCheckProvider
import app.core.FactoryProvider
import app.core.LambdaBase
import app.core.NavigatorProvider
import app.core.ResultSupplier
import app.core.TrackCountProvider
import app.core.TrackFilterProvider
import app.core.TrackListComponent
import app.core.TrackListConstants
import app.core.TrackListDataSource
import app.core.TrackListPresenterFactory
import app.core.TrackListPresenterProvider
import app.core.TrackMapperProvider
import app.core.TrackPairFactory
import app.core.TrackPlaybackProvider
import app.core.TrackSearchProvider
import app.core.TrackSelectionProvider
import app.core.TrackTripleFactory
import app.core.ValueProvider4
import java.util.Objects

internal class TracksListProvider(lazyInit: ViewModelLazyInit) : LambdaBase(0), ValueProvider4<TrackListPresenterFactory> {
    override fun invoke(): TrackListPresenterFactory {
        TrackListConstants.trackListConstant
        AppComponent.initMarker
        val appComponent = AppComponent.Holder.instance
        // Fails with NullPointerException when the holder has no AppComponent, before any
        // component or provider is created.
        Objects.requireNonNull(appComponent)
        val component = TrackListComponent(appComponent, null)
        val playbackProvider = TrackPlaybackProvider(component)
        val dataSource = TrackListDataSource(component)
        val mapperProvider = TrackMapperProvider(component)
        val countProvider = TrackCountProvider(component)
        val dataCountFactory = TrackPairFactory(dataSource, countProvider, 17)
        DoubleCheckProvider.UNINITIALIZED
        // Each factory is wrapped in a DoubleCheckProvider unless it already is one
        val scopedDataCount: ResultSupplier<*> =
            if ((dataCountFactory as Any) is DoubleCheckProvider<*>) dataCountFactory else DoubleCheckProvider(dataCountFactory)
        val filterProvider = TrackFilterProvider(component)
        // mapperProvider itself stays unwrapped here, in the triple below and in the presenter, so
        // only this FactoryProvider built over it gets a DoubleCheckProvider.
        val mapperFactory = FactoryProvider(mapperProvider, 10)
        val scopedMapper: ResultSupplier<*> =
            if ((mapperFactory as Any) is DoubleCheckProvider<*>) mapperFactory else DoubleCheckProvider(mapperFactory)
        val searchProvider = TrackSearchProvider(component)
        val selectionProvider = TrackSelectionProvider(component)
        // selectionProvider is one instance shared by this triple and by the navigator pair below,
        // so both receive the same provider object.
        val searchFactory = TrackTripleFactory(mapperProvider, searchProvider, selectionProvider, 9)
        val scopedSearch: ResultSupplier<*> =
            if ((searchFactory as Any) is DoubleCheckProvider<*>) searchFactory else DoubleCheckProvider(searchFactory)
        val navigatorProvider = NavigatorProvider(component)
        val navigatorFactory = TrackPairFactory(navigatorProvider, selectionProvider, 16)
        val scopedNavigator: ResultSupplier<*> =
            if ((navigatorFactory as Any) is DoubleCheckProvider<*>) navigatorFactory else DoubleCheckProvider(navigatorFactory)
        // Mixes four raw providers (playback, data source, mapper, filter) with the four wrapped
        // combinations, all passed by position.
        val presenterProvider: ResultSupplier<*> = TrackListPresenterProvider(
            playbackProvider,
            dataSource,
            mapperProvider,
            scopedDataCount,
            filterProvider,
            scopedMapper,
            scopedSearch,
            scopedNavigator,
        )
        // The cast throws ClassCastException if get() yields anything other than a
        // TrackListPresenterFactory.
        return (if (presenterProvider !is DoubleCheckProvider<*>) DoubleCheckProvider(presenterProvider) else presenterProvider)
            .get() as TrackListPresenterFactory
    }
}
