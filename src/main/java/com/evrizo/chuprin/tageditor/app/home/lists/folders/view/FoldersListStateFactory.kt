/*
 * Builds a fresh set of providers on every call of invoke, all rooted in one component context,
 * and returns the folders list view model from the top factory. Context-level providers are made
 * straight from that context. Each derived provider is wrapped in DoubleCheckProvider unless it
 * already is one, and later providers receive only the wrapped forms. Each provider is built
 * before anything that takes it, so the order of the locals follows the dependency chain down to
 * FoldersListFactory.
 */
package com.evrizo.chuprin.tageditor.app.home.lists.folders.view

import app.core.ApplicationProvider
import app.core.ComponentContext2
import app.core.DatabaseProvider
import app.core.DoubleCheckProvider
import app.core.FactoryProvider
import app.core.FoldersListFactory
import app.core.FolderListViewModel
import app.core.HomeDataProvider
import app.core.ImageLoaderProvider
import app.core.LambdaBase
import app.core.ListPresenterProvider
import app.core.ListViewState
import app.core.NavigatorProvider
import app.core.PreferencesProvider
import app.core.Provider
import app.core.ResourceProvider2
import app.core.ResultSupplier
import app.core.ScopeProvider
import app.core.SettingsProvider
import app.core.SingletonProvider
import app.core.ValueProvider4

class FoldersListStateFactory(initializer: HomeFoldersListFragment.ViewModelInitializer) : LambdaBase(0), ResultSupplier {

    // Wires the provider graph of a new component and returns the scoped view model.
    override fun invoke(): Any {
        val stateId = ListViewState.stateId
        val valueProviderState = ValueProvider4.state
        // The !! makes invoke throw NullPointerException when the holder has no instance yet, so
        // that instance must be set before this supplier runs.
        val valueProvider: ValueProvider4 = ValueProvider4.Holder.instance!!
        // Every context-level provider below reads from this one context, so they all share the
        // same value provider.
        val componentContext = ComponentContext2(valueProvider, null)

        val applicationProvider = ApplicationProvider(componentContext)
        val databaseProvider = DatabaseProvider(componentContext)
        val preferencesProvider = PreferencesProvider(componentContext)
        val singletonProviderValue: Provider<*> = SingletonProvider(applicationProvider, 10)
        val uninitialized = DoubleCheckProvider.UNINITIALIZED
        // The type check stops a provider that is already a DoubleCheckProvider from being wrapped
        // a second time; the same step repeats for each derived provider below.
        val singletonProvider: Provider<*> = if (singletonProviderValue is DoubleCheckProvider<*>) singletonProviderValue else DoubleCheckProvider(singletonProviderValue)
        val coreProvider = ResourceProvider2(componentContext)
        val settingsProvider = SettingsProvider(componentContext)
        val scopeProvider = ScopeProvider(componentContext)
        val scopeFactoryProviderValue: Provider<*> = FactoryProvider(scopeProvider, 7)
        val scopeFactoryProviderWrapped: Provider<*> = if (scopeFactoryProviderValue is DoubleCheckProvider<*>) scopeFactoryProviderValue else DoubleCheckProvider(scopeFactoryProviderValue)
        // The presenter provider takes the wrapped scope factory, which is why that factory is
        // built and wrapped first.
        val listPresenterProviderProviderValue: Provider<*> = ListPresenterProvider(databaseProvider, coreProvider, settingsProvider, scopeFactoryProviderWrapped, 6)
        val listPresenterProvider: Provider<*> = if (listPresenterProviderProviderValue is DoubleCheckProvider<*>) listPresenterProviderProviderValue else DoubleCheckProvider(listPresenterProviderProviderValue)
        val imageLoaderProvider = ImageLoaderProvider(componentContext)
        val stringsProviderValue: Provider<*> = FactoryProvider(databaseProvider, 8)
        val stringsProviderWrapped: Provider<*> = if (stringsProviderValue is DoubleCheckProvider<*>) stringsProviderValue else DoubleCheckProvider(stringsProviderValue)
        val singletonProviderValue2: Provider<*> = SingletonProvider(databaseProvider, 9)
        // The negated check has the same effect as the other wrapping steps: only values that are
        // not already DoubleCheckProvider get wrapped.
        val singletonProviderWrapped: Provider<*> = if (singletonProviderValue2 !is DoubleCheckProvider<*>) DoubleCheckProvider(singletonProviderValue2) else singletonProviderValue2
        val resourcesProviderValue: Provider<*> = NavigatorProvider(databaseProvider, 24)
        val resourcesProviderWrapped: Provider<*> = if (resourcesProviderValue is DoubleCheckProvider<*>) resourcesProviderValue else DoubleCheckProvider(resourcesProviderValue)
        val permissionsHelperProviderValue: Provider<*> = HomeDataProvider(scopeProvider, databaseProvider, 15)
        val permissionsHelperProviderWrapped: Provider<*> = if (permissionsHelperProviderValue is DoubleCheckProvider<*>) permissionsHelperProviderValue else DoubleCheckProvider(permissionsHelperProviderValue)
        val floatingActionButtonProviderValue: Provider<*> = FactoryProvider(databaseProvider, 9)
        val floatingActionButtonProviderWrapped: Provider<*> = if (floatingActionButtonProviderValue is DoubleCheckProvider<*>) floatingActionButtonProviderValue else DoubleCheckProvider(floatingActionButtonProviderValue)
        // Eleven providers are passed by position, so the argument order here must match the
        // factory's parameters exactly.
        val foregroundProviderValue: Provider<*> = FoldersListFactory(applicationProvider, databaseProvider, preferencesProvider, singletonProvider, listPresenterProvider, imageLoaderProvider, stringsProviderWrapped, singletonProviderWrapped, resourcesProviderWrapped, permissionsHelperProviderWrapped, floatingActionButtonProviderWrapped)
        // A value of another type makes the cast throw ClassCastException. Every provider here is
        // a local, so none of them is kept after this call returns.
        return (if (foregroundProviderValue !is DoubleCheckProvider<*>) DoubleCheckProvider(foregroundProviderValue) else foregroundProviderValue).get() as FolderListViewModel
    }
}
