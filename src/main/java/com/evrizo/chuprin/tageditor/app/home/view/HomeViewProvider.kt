/*
 * Builds a HomeViewModel on demand from a HomeComponent created over the app-wide AppComponent.
 * Providers are stacked in a chain. Item data and a combined settings/state provider feed an
 * aggregate with the section provider. That aggregate is paired with navigation, and the result is
 * paired with actions to produce the view model. Each link is wrapped in a DoubleCheckProvider
 * before it is handed to the next, so building order follows dependency order. All objects are
 * local to invoke, so each call builds a new graph.
 */
package com.evrizo.chuprin.tageditor.app.home.view

import app.core.AppComponent
import app.core.DoubleCheckProvider
import app.core.FactoryProvider
import app.core.HomeActionProvider
import app.core.HomeAggregateProvider
import app.core.HomeCombinedProvider
import app.core.HomeComponent
import app.core.HomeConstants
import app.core.HomeDataProvider
import app.core.HomeItemProvider
import app.core.HomeNavigationProvider
import app.core.HomePairFactory
import app.core.HomeSectionProvider
import app.core.HomeSettingsProvider
import app.core.HomeStateProvider
import app.core.HomeViewModel
import app.core.LambdaBase
import app.core.ResultSupplier
import app.core.ValueProvider4
import java.util.Objects

class HomeViewProvider(lazyInit: HomeFragment.HomeFragmentLazyInit) : LambdaBase(0), ValueProvider4<HomeViewModel> {
    override fun invoke(): HomeViewModel {
        HomeConstants.homeConstant
        AppComponent.initMarker
        val appComponent = AppComponent.Holder.instance
        // Throws NullPointerException if the holder has no AppComponent, so no HomeComponent is
        // built over null.
        Objects.requireNonNull(appComponent)
        val component = HomeComponent(appComponent, null)
        val dataProvider = HomeDataProvider(component)
        val itemFactory: ResultSupplier<*> = HomeItemProvider(dataProvider, 25)
        DoubleCheckProvider.UNINITIALIZED
        // Each factory is wrapped in a DoubleCheckProvider unless it already is one
        val scopedItems: ResultSupplier<*> =
            if (itemFactory !is DoubleCheckProvider<*>) DoubleCheckProvider(itemFactory) else itemFactory
        val settingsProvider = HomeSettingsProvider(component)
        val stateProvider = HomeStateProvider(component)
        val combinedFactory: ResultSupplier<*> = HomeCombinedProvider(settingsProvider, stateProvider, 12)
        val scopedCombined: ResultSupplier<*> =
            if (combinedFactory !is DoubleCheckProvider<*>) DoubleCheckProvider(combinedFactory) else combinedFactory
        // The combined provider gets two layers: it is wrapped as scopedCombined, then placed
        // inside a FactoryProvider that is itself wrapped. scopedCombined is used only here.
        val wrappedFactory: ResultSupplier<*> = FactoryProvider(scopedCombined, 11)
        val scopedWrapped: ResultSupplier<*> =
            if (wrappedFactory !is DoubleCheckProvider<*>) DoubleCheckProvider(wrappedFactory) else wrappedFactory
        val sectionProvider = HomeSectionProvider(component)
        val aggregateFactory: ResultSupplier<*> = HomeAggregateProvider(scopedItems, scopedWrapped, sectionProvider, 10)
        val scopedAggregate: ResultSupplier<*> =
            if (aggregateFactory !is DoubleCheckProvider<*>) DoubleCheckProvider(aggregateFactory) else aggregateFactory
        val navigationProvider = HomeNavigationProvider(component)
        // The aggregate enters wrapped, while navigationProvider enters raw; only the resulting
        // pair gets a DoubleCheckProvider.
        val navigationFactory: ResultSupplier<*> = HomePairFactory(scopedAggregate, navigationProvider, 20)
        val scopedNavigation: ResultSupplier<*> =
            if (navigationFactory !is DoubleCheckProvider<*>) DoubleCheckProvider(navigationFactory) else navigationFactory
        val actionProvider = HomeActionProvider(component)
        // Same pattern as navigation: the wrapped navigation pair is combined with the raw action
        // provider.
        val viewModelFactory: ResultSupplier<*> = HomePairFactory(scopedNavigation, actionProvider, 21)
        // Only the outermost provider is asked for a value here. The cast throws
        // ClassCastException if that value is not a HomeViewModel.
        return (if (viewModelFactory !is DoubleCheckProvider<*>) DoubleCheckProvider(viewModelFactory) else viewModelFactory)
            .get() as HomeViewModel
    }
}
