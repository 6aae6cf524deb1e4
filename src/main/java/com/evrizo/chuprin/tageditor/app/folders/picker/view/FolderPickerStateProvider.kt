/*
 * Builds a fresh dependency chain for the folder picker on each call, starting from the shared
 * AppComponent, and returns the object at the end of that chain. The file-system stage and the
 * preferences/schedulers stage both feed an interactor stage, which feeds a store stage, which
 * feeds the view model factory. Each stage receives the wrapped provider of the stage before it.
 * Nothing is kept between calls, because every provider is created inside invoke.
 */
package com.evrizo.chuprin.tageditor.app.folders.picker.view

import app.tageditor.support.AppComponent
import app.tageditor.support.CachingProvider
import app.tageditor.support.DependencyProvider
import app.tageditor.support.FileSystemDependency
import app.tageditor.support.FolderPickerComponentImpl
import app.tageditor.support.FolderPickerViewModelState
import app.tageditor.support.PairSwitchingFactory
import app.tageditor.support.PreferencesDependency
import app.tageditor.support.ResourcesDependency
import app.tageditor.support.SchedulersDependency
import app.tageditor.support.SwitchingFactory
import app.tageditor.support.SwitchingViewModelFactory
import app.tageditor.support.TripleSwitchingFactory

/**
 * Builds the folder picker component and returns its view model.
 * Every binding is wrapped in a [CachingProvider] unless it already is one.
 */
class FolderPickerStateProvider : () -> FolderPickerViewModelState {

    override fun invoke(): FolderPickerViewModelState {
        val component = FolderPickerComponentImpl(AppComponent.Holder.instance, null)

        val foldersFactory: DependencyProvider<Any> = SwitchingFactory(FileSystemDependency(component), 6)
        // The !is check stops an already wrapped provider from being wrapped again; each stage
        // below repeats this pattern.
        val foldersProvider: DependencyProvider<Any> =
            if (foldersFactory !is CachingProvider<*>) CachingProvider(foldersFactory) else foldersFactory

        val settingsFactory: DependencyProvider<Any> = PairSwitchingFactory(
            PreferencesDependency(component),
            SchedulersDependency(component),
            11
        )
        val settingsProvider: DependencyProvider<Any> =
            if (settingsFactory !is CachingProvider<*>) CachingProvider(settingsFactory) else settingsFactory

        // This stage takes the two wrapped providers built above, so the folders and settings
        // stages must be created before it.
        val interactorFactory: DependencyProvider<Any> = TripleSwitchingFactory(
            foldersProvider,
            settingsProvider,
            ResourcesDependency(component),
            5
        )
        val interactorProvider: DependencyProvider<Any> =
            if (interactorFactory !is CachingProvider<*>) CachingProvider(interactorFactory) else interactorFactory

        val storeFactory: DependencyProvider<Any> = SwitchingFactory(interactorProvider, 7)
        val storeProvider: DependencyProvider<Any> =
            if (storeFactory !is CachingProvider<*>) CachingProvider(storeFactory) else storeFactory

        val viewModelFactory: DependencyProvider<Any> = SwitchingViewModelFactory(storeProvider, 22)
        // Calling get is the only request made on the chain. The cast throws ClassCastException if
        // the produced object is not a FolderPickerViewModelState.
        return (if (viewModelFactory !is CachingProvider<*>) CachingProvider(viewModelFactory) else viewModelFactory)
            .get() as FolderPickerViewModelState
    }
}
