/*
 * Builds the home screen view model by chaining factories over providers from a HomeComponent
 * built on the application component. Storage feeds a repository. Context and settings feed a data
 * source, which feeds a mapper. The repository, mapper and permissions feed a manager, which is
 * wrapped first with the navigator and then with messages to yield the view model. Each step is
 * cached by a local DoubleCheck wrapper, so every call rebuilds the graph.
 */
package com.evrizo.chuprin.tageditor.app.home.view

import com.evrizo.chuprin.tageditor.app.home.view.HomeFragment.ViewModelInitializer
import dagger.internal.DoubleCheck
import app.tageditor.support.AppComponent
import app.tageditor.support.DataSourceFactory
import app.tageditor.support.DecoratorFactory
import app.tageditor.support.GetContextProvider
import app.tageditor.support.GetMessagesProvider
import app.tageditor.support.GetNavigatorProvider
import app.tageditor.support.GetPermissionsProvider
import app.tageditor.support.GetSettingsProvider
import app.tageditor.support.GetStorageProvider
import app.tageditor.support.HomeComponent
import app.tageditor.support.HomeViewModel
import app.tageditor.support.ManagerFactory
import app.tageditor.support.MapperFactory
import app.tageditor.support.RepositoryFactory
import java.util.Objects
import kotlin.jvm.internal.Lambda

class HomeListFactory(initializer: ViewModelInitializer) : Lambda<HomeViewModel>(0), () -> HomeViewModel {
  // Wires the home screen dependencies by hand and returns the scoped view model.
  override fun invoke(): HomeViewModel {
    // Throws NullPointerException if the application component has not been set yet.
    val appComponent = Objects.requireNonNull(
        AppComponent.Holder.instance
    )
    val component = HomeComponent(
        appComponent,
        null
    )
    val storageProvider = GetStorageProvider(component)
    val repositoryFactory = RepositoryFactory(
        storageProvider,
        25
    )
    val repository = DoubleCheck.provider(repositoryFactory)
    val contextProvider = GetContextProvider(component)
    val settingsProvider = GetSettingsProvider(component)
    val dataSourceFactory = DataSourceFactory(
        contextProvider,
        settingsProvider,
        12
    )
    val dataSource = DoubleCheck.provider(dataSourceFactory)
    val mapperFactory = MapperFactory(
        dataSource,
        11
    )
    val mapper = DoubleCheck.provider(mapperFactory)
    val permissionsProvider = GetPermissionsProvider(component)
    val managerFactory = ManagerFactory(
        repository,
        mapper,
        permissionsProvider,
        10
    )
    val manager = DoubleCheck.provider(managerFactory)
    val navigatorProvider = GetNavigatorProvider(component)
    // The two DecoratorFactory layers must keep this order, because the messages layer wraps the
    // navigator-wrapped manager and not the plain one.
    val navigatorDecoratorFactory = DecoratorFactory(
        manager,
        navigatorProvider,
        20
    )
    val decoratedManager = DoubleCheck.provider(navigatorDecoratorFactory)
    val messagesProvider = GetMessagesProvider(component)
    val viewModelFactory = DecoratorFactory(
        decoratedManager,
        messagesProvider,
        21
    )
    val viewModelProvider = DoubleCheck.provider(
        viewModelFactory
    )
    // A ClassCastException is thrown here if the outer factory yields anything other than a
    // HomeViewModel.
    return viewModelProvider.get() as HomeViewModel
  }
}
