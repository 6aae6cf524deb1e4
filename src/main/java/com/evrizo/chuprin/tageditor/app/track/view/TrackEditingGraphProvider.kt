/*
 * Builds, on each call, the object graph behind the track-editing presenter and returns that
 * presenter. It reads the fragment's arguments and the application-wide component, wraps the
 * component in a TrackEditingComponent, and derives every platform-facing provider from it.
 * Factories are then chained so that each takes the wrapped providers of its dependencies, ending
 * in an interactor, a state factory and the presenter. The wrappers are local to invoke, so the
 * instances they hold are shared within one graph but not between two calls.
 */
package com.evrizo.chuprin.tageditor.app.track.view

import app.core.AppComponent
import app.core.ClockFactory
import app.core.CombinedFactory
import app.core.DaoFactory
import app.core.DoubleCheckProvider
import app.core.EditRequest
import app.core.EditorFactory
import app.core.EncodingFactory
import app.core.GetArtworkLoaderProvider
import app.core.GetContextProvider
import app.core.GetDatabaseProvider
import app.core.GetEventBusProvider
import app.core.GetFileSystemProvider
import app.core.GetImageCacheProvider
import app.core.GetLyricsProvider
import app.core.GetMediaScannerProvider
import app.core.GetPermissionsProvider
import app.core.GetPreferencesProvider
import app.core.GetResourcesProvider
import app.core.GetSchedulersProvider
import app.core.GetSearchServiceProvider
import app.core.GetSettingsProvider
import app.core.GetStorageProvider
import app.core.GetTagReaderProvider
import app.core.GetTagWriterProvider
import app.core.InstanceFactory
import app.core.LambdaBase
import app.core.MapperFactory
import app.core.Provider
import app.core.ReaderFactory
import app.core.RepositoryFactory
import app.core.ResultSupplier
import app.core.RuntimeFlags
import app.core.ServiceFactory
import app.core.StateFactory
import app.core.TagFieldsFactory
import app.core.TrackEditingComponent
import app.core.TrackEditingInteractorFactory
import app.core.TrackEditingPresenter
import app.core.UseCaseFactory
import app.core.ValidatorFactory
import java.util.Objects

class TrackEditingGraphProvider(
    @JvmField val owner: TrackEditingFragment.EditingFragmentHost
) : LambdaBase(0), ResultSupplier<TrackEditingPresenter> {

    /**
     * Each dependency must be built before any factory that receives it, so the statements run
     * from leaf providers up to the presenter.
     */
    override fun invoke(): TrackEditingPresenter {
        val runtimeFlags = RuntimeFlags.MODE
        val fragment = owner.fragment
        val fragmentFlags = TrackEditingFragment.FLAGS
        val args = fragment.requireArgs()
        val componentFlags = AppComponent.FLAGS
        val appComponent = AppComponent.Holder.INSTANCE
        // Fails fast with NullPointerException when no application component is set, before any
        // provider is built from it.
        Objects.requireNonNull(appComponent)
        var editRequest: EditRequest? = null
        // Every Get*Provider below reads from this one component, so they all resolve against the
        // same application-wide instances.
        val component = TrackEditingComponent(appComponent, null)
        val source = args.source
        // A missing source leaves editRequest null; the graph is still built, and that case is
        // handled when the request factory is chosen.
        if (source != null) {
            editRequest = source.toRequest()
        }
        val trackPath = args.trackPath
        // A null track path throws NullPointerException here rather than later inside the save use
        // case or state factory that receive it.
        Objects.requireNonNull(trackPath)

        // Each factory is wrapped so that its instance is created only once.
        val contextProvider = GetContextProvider(component)
        val databaseProvider = GetDatabaseProvider(component)
        val daoFactory = DaoFactory(databaseProvider, 1)
        val uninitialized = DoubleCheckProvider.UNINITIALIZED
        val daoProvider: Provider<*>
        // A factory that already is a DoubleCheckProvider is used as is, so no provider is wrapped
        // twice; the same test recurs for every factory below.
        if ((daoFactory as Any) is DoubleCheckProvider<*>) {
            daoProvider = daoFactory
        } else {
            daoProvider = DoubleCheckProvider(daoFactory)
        }
        val preferencesProvider = GetPreferencesProvider(component)
        val preferencesMapperFactory: Provider<*> = MapperFactory(preferencesProvider, 19)
        val preferencesMapperProvider: Provider<*> = if (preferencesMapperFactory !is DoubleCheckProvider<*>) DoubleCheckProvider(preferencesMapperFactory) else preferencesMapperFactory
        // This mapper takes the wrapped preferences mapper rather than preferences directly, so it
        // works from that single cached inner instance.
        val mapperFactory = MapperFactory(preferencesMapperProvider, 20)
        val mapperProvider: Provider<*> = if ((mapperFactory as Any) is DoubleCheckProvider<*>) mapperFactory else DoubleCheckProvider(mapperFactory)
        val resourcesProvider = GetResourcesProvider(component)
        val preferencesRepositoryFactory = RepositoryFactory(preferencesProvider, contextProvider, 2)
        val preferencesRepositoryProvider: Provider<*> = if ((preferencesRepositoryFactory as Any) is DoubleCheckProvider<*>) preferencesRepositoryFactory else DoubleCheckProvider(preferencesRepositoryFactory)
        val schedulersProvider = GetSchedulersProvider(component)
        val tagFieldsFactory = TagFieldsFactory.Holder.INSTANCE
        val tagFieldsProvider: Provider<*>
        if ((tagFieldsFactory as Any) is DoubleCheckProvider<*>) {
            tagFieldsProvider = tagFieldsFactory
        } else {
            tagFieldsProvider = DoubleCheckProvider(tagFieldsFactory)
        }
        val encodingFactory = EncodingFactory.Holder.INSTANCE
        val encodingProvider: Provider<*>
        if ((encodingFactory as Any) is DoubleCheckProvider<*>) {
            encodingProvider = encodingFactory
        } else {
            encodingProvider = DoubleCheckProvider(encodingFactory)
        }
        val clockFactory = ClockFactory.Holder.INSTANCE
        // The reader gets the same dao, tag-field and encoding wrappers later passed to the editor
        // and interactor, so all of them see the same instances within this graph.
        val readerFactory = ReaderFactory(preferencesProvider, daoProvider, schedulersProvider, tagFieldsProvider, clockFactory, encodingProvider, 1)
        val readerProvider: Provider<*> = if ((readerFactory as Any) is DoubleCheckProvider<*>) readerFactory else DoubleCheckProvider(readerFactory)
        // Wrapping the path in an InstanceFactory lets it be injected like any other provider; the
        // same factory feeds both the save use case and the state factory.
        val trackPathFactory = InstanceFactory(trackPath)
        val fileSystemProvider = GetFileSystemProvider(component)
        val mediaScannerProvider = GetMediaScannerProvider(component)
        // File system and media scanner are combined into one wrapped provider that only the save
        // use case consumes.
        val scannerFactory: Provider<*> = CombinedFactory(fileSystemProvider, mediaScannerProvider, 24)
        val scannerProvider: Provider<*> = if (scannerFactory !is DoubleCheckProvider<*>) DoubleCheckProvider(scannerFactory) else scannerFactory
        val saveUseCaseFactory: Provider<*> = UseCaseFactory(preferencesProvider, trackPathFactory, scannerProvider, 20)
        val saveUseCaseProvider: Provider<*> = if (saveUseCaseFactory !is DoubleCheckProvider<*>) DoubleCheckProvider(saveUseCaseFactory) else saveUseCaseFactory
        // The editor reuses the save use case wrapper built just above, so it has to be created
        // after it.
        var editorProvider: Provider<*> = EditorFactory(contextProvider, preferencesProvider, tagFieldsProvider, clockFactory, encodingProvider, saveUseCaseProvider, 2)
        if (editorProvider !is DoubleCheckProvider<*>) {
            editorProvider = DoubleCheckProvider(editorProvider)
        }
        val tagReaderProvider = GetTagReaderProvider(component)
        val tagWriterProvider = GetTagWriterProvider(component)
        val artworkLoaderProvider = GetArtworkLoaderProvider(component)
        val lyricsProvider = GetLyricsProvider(component)
        val permissionsProvider = GetPermissionsProvider(component)
        val validatorFactory = ValidatorFactory(tagWriterProvider, artworkLoaderProvider, lyricsProvider, permissionsProvider, 8)
        val validatorProvider: Provider<*> = if ((validatorFactory as Any) is DoubleCheckProvider<*>) validatorFactory else DoubleCheckProvider(validatorFactory)
        val searchServiceProvider = GetSearchServiceProvider(component)
        // One wrapped search service is shared by the search repository and the cover use case, so
        // both work with the same service instance.
        var serviceProvider: Provider<*> = ServiceFactory(searchServiceProvider, 3)
        if (serviceProvider !is DoubleCheckProvider<*>) {
            serviceProvider = DoubleCheckProvider(serviceProvider)
        }
        val searchRepositoryFactory = RepositoryFactory(contextProvider, serviceProvider, 1)
        val searchRepositoryProvider: Provider<*> = if ((searchRepositoryFactory as Any) is DoubleCheckProvider<*>) searchRepositoryFactory else DoubleCheckProvider(searchRepositoryFactory)
        val imageCacheProvider = GetImageCacheProvider(component)
        val storageProvider = GetStorageProvider(component)
        val coverUseCaseFactory = UseCaseFactory(imageCacheProvider, storageProvider, serviceProvider, 19)
        val coverUseCaseProvider: Provider<*> = if ((coverUseCaseFactory as Any) is DoubleCheckProvider<*>) coverUseCaseFactory else DoubleCheckProvider(coverUseCaseFactory)
        val artworkRepositoryFactory = RepositoryFactory(contextProvider, artworkLoaderProvider, 0)
        val artworkRepositoryProvider: Provider<*> = if ((artworkRepositoryFactory as Any) is DoubleCheckProvider<*>) artworkRepositoryFactory else DoubleCheckProvider(artworkRepositoryFactory)
        val eventBusProvider = GetEventBusProvider(component)
        val settingsProvider = GetSettingsProvider(component)
        // The interactor collects fifteen providers, among them the dao, reader and editor
        // wrappers built above, so it shares their cached instances with the other consumers in
        // this graph.
        val interactorFactory = TrackEditingInteractorFactory(contextProvider, daoProvider, mapperProvider, resourcesProvider, clockFactory, preferencesRepositoryProvider, readerProvider, editorProvider, tagReaderProvider,
                validatorProvider, searchRepositoryProvider, coverUseCaseProvider, artworkRepositoryProvider, eventBusProvider, settingsProvider)
        val interactorProvider: Provider<*> = if ((interactorFactory as Any) is DoubleCheckProvider<*>) interactorFactory else DoubleCheckProvider(interactorFactory)
        // When no request was derived, InstanceFactory.EMPTY is used instead of wrapping null; for
        // example, args.source == null gives editRequest == null and so EMPTY.
        val editRequestFactory: InstanceFactory<*> = if (editRequest == null) InstanceFactory.EMPTY else InstanceFactory(editRequest)
        // State depends on the interactor, the track path, the optional request and the dao; the
        // dao wrapper is the same one the interactor and reader received.
        val stateFactory: Provider<*> = StateFactory(interactorProvider, trackPathFactory, editRequestFactory, daoProvider, 9)
        val stateProvider: Provider<*> = if (stateFactory !is DoubleCheckProvider<*>) DoubleCheckProvider(stateFactory) else stateFactory
        val presenterFactory: Provider<*> = CombinedFactory(stateProvider, contextProvider, 25)
        // This is the only get() call in the method: the presenter is requested through its
        // wrapper and cast, and the cast throws ClassCastException if the result is not a
        // TrackEditingPresenter.
        return (if (presenterFactory !is DoubleCheckProvider<*>) DoubleCheckProvider(presenterFactory) else presenterFactory).get() as TrackEditingPresenter
    }
}
