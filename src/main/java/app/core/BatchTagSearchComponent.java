/*
 * Builds the object graph for batch tag search. The constructor turns a ComponentAccess and a
 * track list into a chain of Provider fields, and the interface getters and injectService read
 * from those fields. Objects the shell already owns, such as context, string resources, cache
 * store and loaders, come through small nested providers that call a ComponentAccess accessor on
 * each get(). Locally built objects come from factory classes fed with earlier providers and are
 * then wrapped in CachedProvider. The chain runs from settings, tracks and loaders to a load task
 * and a reducer, then to a store, and finally to the model returned by getModel.
 */
package app.core;

import android.content.Context;

import com.evrizo.chuprin.tageditor.app.batchtagsearch.common.model.service.BatchTagSearchOperationForegroundService;

import java.util.List;
import java.util.Objects;

/**
 * Implements BatchTagSearchGraph by returning get() results from the provider fields. Every field
 * is assigned only in the constructor, so no getter or injectService call is valid before
 * construction finishes.
 */
public final class BatchTagSearchComponent implements BatchTagSearchGraph {
    /**
     * Holds the constructor's track list wrapped in InstanceFactory and feeds only the load-tracks
     * task factory.
     */
    public Provider<List<String>> tracks;
    public Provider<SelectionStore> modelProvider;
    /**
     * Built from the SearchSettings binding. getStateHolder reads it, and it is also the last
     * dependency passed to the reducer factory.
     */
    public Provider<StateHolder2> repository;
    public Provider<CacheStore> cacheStoreProvider;
    /**
     * Despite its name, this holds the last binding built in the constructor, the model factory,
     * and getModel returns its get() result.
     */
    public Provider<BatchTagSearchModel> injectorProvider;
    public Provider<Context> contextProvider;
    public Provider<FoundTagsCaption> foundTagsCaptionProvider;
    public Provider<TagResolver> tagResolverProvider;

    /**
     * Assigns the fields in dependency order. Each factory receives field values when it is
     * constructed, so a field must be set before any later statement passes it on. Moving the
     * resultSink assignment below the SwitchingFactory that builds repository would hand that
     * factory a null provider.
     */
    public BatchTagSearchComponent(ComponentAccess shellComponent,
                                   List tracks,
                                   BatchTagSearchComponent$Builder tagSearchBatchModule)  {
        // Every scoped binding is wrapped in a CachedProvider unless it already is one.
        Provider tagRepositoryFactory = TagRepositoryFactory.InstanceHolder.INSTANCE;
        // scheduler is assigned first because the pattern-bundle and interactor factories both
        // take it later.
        this.scheduler = !(tagRepositoryFactory instanceof CachedProvider)
                ? new CachedProvider<>(tagRepositoryFactory) : tagRepositoryFactory;
        Provider settingsFactory = SearchSettingsFactory.InstanceHolder.INSTANCE;
        this.resultSink = !(settingsFactory instanceof CachedProvider)
                ? new CachedProvider<>(settingsFactory) : settingsFactory;
        // Needs resultSink to be set already.
        Provider repositoryFactory = new SwitchingFactory(resultSink, 5);
        this.repository = !(repositoryFactory instanceof CachedProvider)
                ? new CachedProvider<>(repositoryFactory) : repositoryFactory;

        // A null track list fails here with NullPointerException. By then the first three bindings
        // already exist, but nothing that depends on tracks has been built.
        Objects.requireNonNull(tracks, "instance cannot be null");
        this.tracks = new InstanceFactory<>(tracks);
        // Not wrapped, so each get() goes back to the shell. The pattern bundle, the interactor
        // and the model all share it.
        this.selection = new CoverArtSourceProvider(shellComponent);
        Provider resultsSourceFactory = ResultsSourceFactory.InstanceHolder.INSTANCE;
        this.tagListProvider = !(resultsSourceFactory instanceof CachedProvider)
                ? new CachedProvider<>(resultsSourceFactory) : resultsSourceFactory;
        this.trackTagsLoaderProvider = new TrackTagsLoaderProvider(shellComponent);
        this.tagRepository3Provider = new TagRepository3Provider(shellComponent);
        // Combines cover art source, results source, track tags loader, tag repository and
        // TagRepository3, so all five must be assigned above.
        Provider patternBundleFactory = new FiveDependencyFactory(selection, tagListProvider, trackTagsLoaderProvider, scheduler, tagRepository3Provider, 1);
        this.patternBundleProvider = !(patternBundleFactory instanceof CachedProvider)
                ? new CachedProvider<>(patternBundleFactory) : patternBundleFactory;
        Provider trackFilterHolderFactory = TrackFilterHolderFactory.InstanceHolder.INSTANCE;
        this.trackFilterHolderProvider = !(trackFilterHolderFactory instanceof CachedProvider)
                ? new CachedProvider<>(trackFilterHolderFactory) : trackFilterHolderFactory;
        // The load-tracks task joins the track list with the pattern bundle, settings and track
        // filter holder.
        Provider loadTracksTaskFactory = new FourDependencyFactory(
                this.tracks, patternBundleProvider, resultSink, trackFilterHolderProvider, 1);
        this.loadTracksTaskProvider = !(loadTracksTaskFactory instanceof CachedProvider)
                ? new CachedProvider<>(loadTracksTaskFactory) : loadTracksTaskFactory;

        // String resources are passed directly to five of the bindings that follow: caption, tag
        // value formatter, resolver holder, number format holder and tag resolver.
        this.stringResourcesProvider = new StringResourcesProvider(shellComponent);

        Provider foundTagsCaptionFactory = new IndexedFactory(stringResourcesProvider, 6);
        this.foundTagsCaptionProvider = !(foundTagsCaptionFactory instanceof CachedProvider)
                ? new CachedProvider<>(foundTagsCaptionFactory) : foundTagsCaptionFactory;
        // The status formatter takes the caption provider rather than string resources, so the
        // caption binding must come first.
        Provider statusFormatterFactory = new IndexedFactory(foundTagsCaptionProvider, 5);
        this.statusFormatterProvider = !(statusFormatterFactory instanceof CachedProvider)
                ? new CachedProvider<>(statusFormatterFactory) : statusFormatterFactory;
        Provider tagValueFormatterFactory = new SelectingFactory(stringResourcesProvider, 4);
        this.tagValueFormatterProvider = !(tagValueFormatterFactory instanceof CachedProvider)
                ? new CachedProvider<>(tagValueFormatterFactory) : tagValueFormatterFactory;
        Provider resolverHolderFactory = new SelectingFactory(stringResourcesProvider, 6);
        this.resolverHolderProvider = !(resolverHolderFactory instanceof CachedProvider)
                ? new CachedProvider<>(resolverHolderFactory) : resolverHolderFactory;
        // Takes string resources and the tag value formatter provider, so it must follow that
        // binding.
        Provider numberFormatHolderFactory = new TwoDependencyFactory(stringResourcesProvider, tagValueFormatterProvider, 0);
        this.numberFormatHolderProvider = !(numberFormatHolderFactory instanceof CachedProvider)
                ? new CachedProvider<>(numberFormatHolderFactory) : numberFormatHolderFactory;
        Provider tagResolverFactory = new SwitchingFactory(stringResourcesProvider, 6);
        this.tagResolverProvider = !(tagResolverFactory instanceof CachedProvider)
                ? new CachedProvider<>(tagResolverFactory) : tagResolverFactory;
        this.cacheStoreProvider = new CacheStoreProvider(shellComponent);
        this.contextProvider = new ContextProvider(shellComponent);
        // The operation executor depends only on the context. The reducer, the model and
        // injectService share it.
        Provider executorFactory =
                new SwitchingFactory(this.contextProvider,
                        4);
        this.executorProvider = !(executorFactory instanceof CachedProvider)
                ? new CachedProvider<>(executorFactory) : executorFactory;
        this.profileProvider = new RenamingScreenStateProvider(shellComponent);
        this.modelProvider = new SelectionStoreProvider(shellComponent);
        // The interactor pulls renaming screen state and selection store from the shell, together
        // with cover art source, tag repository and settings.
        Provider tagSearchInteractorFactory = new FiveDependencyFactory(profileProvider, selection, modelProvider, scheduler, resultSink, 0);
        this.tagSearchInteractorProvider = !(tagSearchInteractorFactory instanceof CachedProvider)
                ? new CachedProvider<>(tagSearchInteractorFactory) : tagSearchInteractorFactory;
        this.dataHolderProvider = new DataHolderProvider(shellComponent);
        Provider serviceHolderFactory = new SelectingFactory(resultSink, 5);
        this.serviceHolderProvider = !(serviceHolderFactory instanceof CachedProvider)
                ? new CachedProvider<>(serviceHolderFactory) : serviceHolderFactory;
        Provider providerHolderFactory = new IndexedFactory(trackFilterHolderProvider, 4);
        this.providerHolderProvider = !(providerHolderFactory instanceof CachedProvider)
                ? new CachedProvider<>(providerHolderFactory) : providerHolderFactory;
        // The reducer takes thirteen providers, all assigned above. The arguments are raw Provider
        // values, so a swapped order would still compile and only fail once the factory uses them.
        Provider reducerFactory = new BatchTagSearchReducerFactory(
                statusFormatterProvider, tagValueFormatterProvider, resolverHolderProvider,
                numberFormatHolderProvider, tagResolverProvider, patternBundleProvider, cacheStoreProvider,
                executorProvider, tagSearchInteractorProvider, dataHolderProvider,
                serviceHolderProvider, providerHolderProvider, repository
        );
        this.reducerProvider = !(reducerFactory instanceof CachedProvider)
                ? new CachedProvider<>(reducerFactory) : reducerFactory;
        // The store joins the load-tracks task with the reducer.
        Provider storeFactory = new DualDependencyFactory(loadTracksTaskProvider, reducerProvider, 1);
        this.storeProvider = !(storeFactory instanceof CachedProvider)
                ? new CachedProvider<>(storeFactory) : storeFactory;
        Provider contextHolderFactory = new IndexedFactory(contextProvider, 3);
        this.contextHolderProvider = !(contextHolderFactory instanceof CachedProvider)
                ? new CachedProvider<>(contextHolderFactory) : contextHolderFactory;
        // This is the last binding. It combines the store, cover art source, executor and context
        // holder.
        Provider modelFactory = new FourDependencyFactory(
                storeProvider,
                selection,
                executorProvider,
                contextHolderProvider,
                2
        );
        this.injectorProvider = !(modelFactory instanceof CachedProvider)
                ? new CachedProvider<>(modelFactory) : modelFactory;
    }

    @Override
    public TagRepository getTagStore() {
        // Reads the TagRepository binding, which is stored in the field named scheduler.
        return this.scheduler.get();
    }

    @Override
    public SearchSettings getSettings() {
        return resultSink.get();
    }

    /**
     * Read from the shell on each get(). Only the pattern-bundle factory uses it.
     */
    public Provider<TrackTagsLoader> trackTagsLoaderProvider;
    public Provider<LoadTracksTask> loadTracksTaskProvider;
    public Provider<PatternBundle> patternBundleProvider;
    public Provider<ResultsSource> tagListProvider;
    public Provider<TagRepository3> tagRepository3Provider;
    public Provider<ServiceHolder3> serviceHolderProvider;
    public Provider<ResolverHolder> resolverHolderProvider;
    public Provider<TagSearchInteractor> tagSearchInteractorProvider;
    public Provider<ProviderHolder> providerHolderProvider;
    public Provider<RenamingScreenState> profileProvider;
    public Provider<NumberFormatHolder> numberFormatHolderProvider;
    public Provider<BatchTagSearchReducer> reducerProvider;
    public Provider<DataHolder> dataHolderProvider;
    public Provider<CoverArtSource> selection;
    public Provider<TagSearchStatusFormatter> statusFormatterProvider;
    /**
     * The store is typed by view state, manual batch search state and TagValue2. It is built from
     * loadTracksTaskProvider and reducerProvider, and only the model factory consumes it.
     */
    public Provider<Store<ViewState, ManualBatchTagSearchState, TagValue2>>
            storeProvider;
    public Provider<StringResources> stringResourcesProvider;
    public Provider<TrackFilterHolder> trackFilterHolderProvider;
    /**
     * Supplies TagRepository. getTagStore, the pattern bundle and the interactor read it.
     */
    public Provider<TagRepository> scheduler;
    public Provider<ContextHolder> contextHolderProvider;
    public Provider<OperationExecutor> executorProvider;
    /**
     * Supplies SearchSettings. It is used by getSettings, repository, the load task, the
     * interactor and the service holder.
     */
    public Provider<SearchSettings> resultSink;
    public Provider<TagValueFormatter> tagValueFormatterProvider;

    @Override
    public void injectService(
            BatchTagSearchOperationForegroundService objectGraphBatchTagSearchService) {
        // Writes straight into the service's operationExecutor field, so this must run before the
        // service uses that field. A second call overwrites the field with another get() result.
        objectGraphBatchTagSearchService.operationExecutor = executorProvider.get();
    }

    /**
     * Like every nested provider below, it stores no value. Each get() asks the shell again and
     * turns a null result into NullPointerException with the message shown.
     */
    public static class DataHolderProvider
            implements Provider<DataHolder> {
        public final ComponentAccess shellComponent;

        public DataHolderProvider(ComponentAccess shellComponent) {
            this.shellComponent = shellComponent;
        }

        @Override
        public DataHolder get() {
            return Objects.requireNonNull(
                    shellComponent.dataHolder(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Only the interactor factory uses this.
     */
    public static class SelectionStoreProvider
            implements Provider<SelectionStore> {
        public final ComponentAccess shellComponent;

        public SelectionStoreProvider(ComponentAccess shellComponent) {
            this.shellComponent = shellComponent;
        }

        @Override
        public SelectionStore get() {
            return Objects.requireNonNull(
                    shellComponent.selectionStore(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The renaming screen state reaches the graph only as the interactor's first dependency.
     */
    public static class RenamingScreenStateProvider
            implements Provider<RenamingScreenState> {
        public final ComponentAccess shellComponent;

        public RenamingScreenStateProvider(ComponentAccess shellComponent) {
            this.shellComponent = shellComponent;
        }

        @Override
        public RenamingScreenState get() {
            return Objects.requireNonNull(shellComponent.renamingScreenState(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The context is the root of the executor and context holder bindings.
     */
    public static class ContextProvider implements Provider<Context> {
        public final ComponentAccess shellComponent;

        public ContextProvider(ComponentAccess shellComponent) {
            this.shellComponent = shellComponent;
        }

        @Override
        public Context get() {
            return Objects.requireNonNull(shellComponent.context(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Passed unwrapped to the reducer factory, so the shell's current cache store is fetched on
     * each get().
     */
    public static class CacheStoreProvider implements Provider<CacheStore> {
        public final ComponentAccess shellComponent;

        public CacheStoreProvider(ComponentAccess shellComponent) {
            this.shellComponent = shellComponent;
        }

        @Override public CacheStore get() {
            return Objects.requireNonNull(shellComponent.cacheStore(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * It feeds more bindings than any other shell provider, so a null from the shell here would
     * surface through most formatter bindings.
     */
    public static class StringResourcesProvider implements Provider<StringResources> {
        public final ComponentAccess shellComponent;

        public StringResourcesProvider(ComponentAccess shellComponent) {
            this.shellComponent = shellComponent;
        }

        @Override
        public StringResources get() {
            return Objects.requireNonNull(
                    shellComponent.stringResources(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Only the pattern-bundle factory uses this.
     */
    public static class TagRepository3Provider
            implements Provider<TagRepository3> {
        public final ComponentAccess shellComponent;

        public TagRepository3Provider(ComponentAccess shellComponent) {
            this.shellComponent = shellComponent;
        }

        @Override
        public TagRepository3 get() {
            return Objects.requireNonNull(shellComponent.tagRepository3(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class TrackTagsLoaderProvider
            implements Provider<TrackTagsLoader> {
        public final ComponentAccess shellComponent;

        public TrackTagsLoaderProvider(ComponentAccess shellComponent) {
            this.shellComponent = shellComponent;
        }

        @Override
        public TrackTagsLoader get() {
            return Objects.requireNonNull(shellComponent.trackTagsLoader(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Passed to three factories, so one null cover art source from the shell breaks the pattern
     * bundle, the interactor and the model.
     */
    public static class CoverArtSourceProvider implements Provider<CoverArtSource> {
        public final ComponentAccess shellComponent;

        public CoverArtSourceProvider(ComponentAccess shellComponent) {
            this.shellComponent = shellComponent;
        }

        @Override
        public CoverArtSource get() {
            return Objects.requireNonNull(
                    shellComponent.coverArtSource(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    @Override
    public StateHolder2 getStateHolder() {
        // repository was built from the SearchSettings binding and is the same field the reducer
        // receives.
        return repository.get();
    }

    @Override
    public TagSearchModel getModel() {
        // The model was built last in the constructor, from the store, cover art source, executor
        // and context holder.
        return injectorProvider.get();
    }
}
