/*
 * Builds a Dagger-style object graph by hand and hands out its objects through the ValueProvider4
 * getters. The constructor turns the Context and Application into InstanceFactory providers and
 * chains factories from them. Most results are wrapped in DoubleCheck or SingleCheck, so a binding
 * is created once per component, on its first get. Getters either return one of those cached
 * objects or build a fresh object around cached parts on every call. The constructor's statement
 * order is a hard rule: a factory is handed the current value of the fields it depends on, so each
 * field must be assigned before anything passes it on.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.evrizo.chuprin.tageditor.data.common.database.AutoTaggerDatabase;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapFactory;
import dagger.internal.SetFactory;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

/**
 * Wires the application's object graph and exposes its bindings.
 */
public final class AppComponent5 implements ValueProvider4 {

    /**
     * The raw Context given to the constructor. getCacheStore, getConnectivity,
     * getConnectivityWrapper and getSpecialTagsProvider read it directly instead of going through
     * contextProvider, so they see exactly this object without a provider call.
     */
    public final Context context;

    /**
     * InstanceFactory returns the constructor's Context on every get. Like the other provider
     * fields it is public and not final. Reassigning it after construction changes nothing for
     * factories that already received it, because they were given the provider object, not the
     * field.
     */
    public Provider<Context> contextProvider;

    /**
     * One cached PreferenceStore that the preference factories, selection store, text binder,
     * error reporter, settings sync and the four list binders all draw from. Because it is
     * wrapped, they all see the same store instance.
     */
    public Provider<PreferenceStore> preferenceStoreProvider;

    public Provider<EncodingPreference> encodingProvider;

    public Provider<LastFolderPreference> lastFolderProvider;

    public Provider<SortOrderPreference> sortOrderProvider;

    public Provider<DarkThemePreference> darkThemeProvider;

    public Provider<LeadingZeroPreference> leadingZeroProvider;

    public Provider<PlaylistStore> playlistStoreProvider;

    public Provider<FormatStore> formatStoreProvider;

    public Provider<HapticPreference> hapticProvider;

    public Provider<ArtistImagesPreference> artistImagesProvider;

    public Provider<FolderSortPreference> folderSortProvider;

    public Provider<AutoRenamingModePreference> autoRenamingModeProvider;

    public Provider<FilenameCasePreference> filenameCaseProvider;

    public Provider<CoverArtSizePreference> coverArtSizeProvider;

    public Provider<AutoRenamingPatternPreference> autoRenamingPatternProvider;

    public Provider<TagsPreference> tagsProvider;

    public Provider<MediaPreference> mediaProvider;

    public Provider<AudioPreference> audioProvider;

    public Provider<CoverArtScopePreference> coverArtScopeProvider;

    public Provider<FolderMusicPreference> folderMusicProvider;

    public Provider<SharedElementPreference> sharedElementProvider;

    public Provider<CoverArtUpdatePreference> coverArtUpdateProvider;

    public Provider<LeadingZeroSetting> leadingZeroPrefProvider;

    public Provider<FilenameCaseSetting> filenameCasePrefProvider;

    public Provider<SeparatorPreference> separatorProvider;

    public Provider<SourcePreference> sourceProvider;

    /**
     * Cached aggregate of the twenty-five preference providers. stateMapper, viewPair, configPair,
     * accessState, currentStore, permission and chainRequest build on it, and several getters read
     * it, so every one of them shares a single RenamingState.
     */
    public Provider<RenamingState> renamingStateProvider;

    public Provider<StateMapper> stateMapperProvider;

    public Provider<Id3Resolver> id3ResolverProvider;

    public Provider<Mp3Reader> mp3ReaderProvider;

    public Provider<FileLoader> fileLoaderProvider;

    public Provider<CursorHelper> cursorHelperProvider;

    public Provider<TrackQueries> trackQueriesProvider;

    public Provider<FolderWhitelist> folderWhitelistProvider;

    public Provider<TrackFilter> trackFilterProvider;

    public Provider<SpanSource> spanProvider;

    public Provider<StorageVolumes> storageVolumeProvider;

    public Provider<StoragePermission> storagePermissionProvider;

    public Provider<FileStore> fileStoreProvider;

    public Provider<PatternFormatter> patternFormatterProvider;

    public Provider<FileSystem> fileSystemProvider;

    public Provider<FileTagHandler> fileTagHandlerProvider;

    public Provider<AlbumArt> albumArtProvider;

    public Provider<AlbumArtManager> albumArtManagerProvider;

    public Provider<CacheStorage> cacheStorageProvider;

    public Provider<HomeSection> homeProvider;

    public Provider<TrackRemoval> trackRemovalProvider;

    public Provider<PatternVariables> patternVariableProvider;

    public Provider<TagSourceRepository> tagSourceProvider;

    public Provider<CaseConverter> caseConverterProvider;

    public Provider<Application> applicationProvider;

    public Provider<TagEventHandler> tagEventHandlerProvider;

    public Provider<TagEventHandler> tagEventHandlerProvider2;

    public Provider<ObservableSetting> observableSettingProvider;

    public Provider<TagEventHandler> tagEventHandlerProvider3;

    /**
     * Each get builds a new Set by calling get on the three handler providers. Since those three
     * are DoubleCheck-wrapped, every such set holds the same three cached handlers.
     */
    public Provider<Set<TagEventHandler>> tagEventHandlersProvider;

    public Provider<TagEventHandler> compositeTagEventHandlerProvider;

    public Provider<AutoTaggerDatabase> databaseProvider;

    public Provider<SizeRepository> sizeRepositoryProvider;

    public Provider<TagVisitor> databaseTagVisitorProvider;

    public Provider<Set<TagVisitor>> tagVisitorsProvider;

    public Provider<TagVisitor> tagVisitorProvider;

    /**
     * Cached implementation that getTitle returns, and through getTitle also getTagEditor and
     * getArtwork.
     */
    public Provider<CoverArtSourceImpl> coverArtSourceImplProvider;

    /**
     * A separate bare factory layered over coverArtSourceImplProvider. trackLoader,
     * appComponents2, trackList, purchaseRepository and chainRequest take this one, not the impl
     * provider.
     */
    public Provider<CoverArtSource> coverArtSourceProvider;

    public Provider<StorageScanner> storageScannerProvider;

    public Provider<GenreSelection> genreSelectionProvider;

    public Provider<SearchSource> searchSourceProvider;

    public Provider<TrackLoader> trackLoaderProvider;

    public Provider<ViewPair> viewPairProvider;

    public Provider<QueryResolver> queryResolverProvider;

    public Provider<TrackTagsLoader> trackTagsLoaderProvider;

    public Provider<TagEditDeps> tagEditDepsProvider;

    public Provider<TagEditComponents> appComponents2Provider;

    public Provider<CursorData> cursorDataProvider;

    public Provider<TrackDeleter> trackDeleterProvider;

    public Provider<AlbumArtReloader> albumArtReloaderProvider;

    public Provider<TrackDeletion> trackDeletionProvider;

    public Provider<AlbumArtWriter> albumArtWriterProvider;

    public Provider<AlbumArtCache> albumArtCacheProvider;

    public Provider<AlbumArtUpdater> albumArtUpdateProvider;

    public Provider<TagSearchData> tagSearchDataProvider;

    public Provider<TrackList> trackListProvider;

    public Provider<SelectionStore> selectionStoreProvider;

    public Provider<ConfigPair> configPairProvider;

    public Provider<AccessState> accessStateProvider;

    public Provider<TagWriter> tagWriterProvider;

    public Provider<Sorting> sortingProvider;

    public Provider<WorkScheduler> workSchedulerProvider;

    public Provider<ErrorReporter> errorReporterProvider;

    public Provider<SubjectHolder> subjectHolderProvider;

    /**
     * Holds the same factory object that appResourcesProvider wraps, but without a DoubleCheck
     * around it, so it adds no caching of its own.
     */
    public Provider<ClipboardHelper> clipboardProvider;

    /**
     * Cached AppResources shared by settingsStoreProvider, createTagSource and many getters, among
     * them getSettingsStore, getOne, getLpBinder, getFormatter, getResourceHolder, getService,
     * getPurchaseProvider and getSpecialProvider. All of them get one instance per component.
     */
    public Provider<AppResources> appResourcesProvider;

    public Provider<CurrentStore> currentStoreProvider;

    public Provider<CurrentActivityHolder> currentActivityProvider;

    public Provider<SettingsSync> settingsSyncProvider;

    public Provider<TagLookup> tagLookupProvider;

    public Provider<TagEditRepository> tagEditRepositoryProvider;

    public Provider<WrapperFactory> wrapperProvider;

    public Provider<HttpClientFactory> httpClientFactoryProvider;

    /**
     * Cached converter factory that every HTTP client provider below takes as its second input.
     * getSpecialTagsProvider also reads it to build its JsonTagParser.
     */
    public Provider<JsonConverterFactory> converterFactoryProvider;

    public Provider<ApiClient> musicApiClientProvider;

    public Provider<MusicApi> musicApiProvider;

    public Provider<DeezerSearch> deezerSearchProvider;

    public Provider<ApiClient> searchApi2ClientProvider;

    public Provider<SearchApi2> searchApi2Provider;

    public Provider<TagSearchRepository> tagSearchRepositoryProvider;

    public Provider<Connectivity> connectivityProvider;

    public Provider<QueryMapper> queryMapperProvider;

    public Provider<SearchApi> searchApiProvider;

    public Provider<ApiClient> recordingSearchClientProvider;

    public Provider<RecordingSearch> recordingSearchProvider;

    public Provider<ApiClient> musicBrainzClientProvider;

    public Provider<MusicBrainzApi> musicBrainzApiProvider;

    public Provider<MusicBrainzRepository> musicBrainzRepoProvider;

    public Provider<MusicBrainzSearch> musicBrainzSearchProvider;

    public Provider<TagsRepository> tagsRepositoryProvider;

    public Provider<FieldCodec<NamedFlags>> namedFlagsProvider;

    public Provider<FieldVisitor<NamedFlags>> namedFlagsVisitorProvider;

    public Provider<FieldCodec<EmptyMarker>> emptyMarkerProvider;

    public Provider<FieldVisitor<EmptyMarker>> emptyMarkerVisitorProvider;

    public Provider<FieldCodec<TagItems>> tagItemsProvider;

    public Provider<FieldVisitor<TagItems>> tagItemsVisitorProvider;

    public Provider<FieldCodec<TagFieldState>> tagFieldStateProvider;

    public Provider<FieldVisitor<TagFieldState>> tagFieldStateVisitorProvider;

    public Provider<PermissionManager> permissionProvider;

    public Provider<BillingErrors> billingErrorProvider;

    public Provider<ContextHolder> contextHolderProvider;

    public Provider<FlowFactory> flowFactoryProvider;

    public Provider<EditionRegistry> editionRegistryProvider;

    public Provider<SkuDetailsSource> skuDetailsProvider;

    public Provider<PurchaseStore> purchaseStoreProvider;

    public Provider<PurchaseQuery> purchaseQueryProvider;

    public Provider<ResultPair> resultPairProvider;

    public Provider<ApiClient> billingApiClientProvider;

    public Provider<ApiService> apiServiceProvider;

    public Provider<PurchaseAcknowledger> purchaseAckProvider;

    public Provider<PurchaseState> purchaseStateProvider;

    public Provider<NamePair> namePairProvider;

    public Provider<SecondaryTagRepository> tagRepository2Provider;

    public Provider<TextBinder> textBinderProvider;

    public Provider<ItemHolder> itemHolderProvider;

    public Provider<TagCollection> tagCollectionProvider;

    public Provider<TagListFlow> tagListFlowProvider;

    public Provider<CacheStore> cacheStoreProvider;

    public Provider<TrackRepository> trackRepositoryProvider;

    public Provider<Records> recordsProvider;

    public Provider<SortOrderOptions> sortOrderOptionsProvider;

    public Provider<ListBinder<ListItem>> tracksListBinderProvider;

    public Provider<ListBinder<ListItem>> foldersListBinderProvider;

    public Provider<ListBinder<ListItem>> albumsListBinderProvider;

    public Provider<ListBinder<ListItem>> artistsListBinderProvider;

    public Provider<ListBinder<ListItem>> albumTracksBinderProvider;

    /**
     * Maps each ListScreen to the provider of its binder. The five entries are filled in near the
     * end of the constructor.
     */
    public Provider<Map<ListScreen, ListBinder<ListItem>>> binderMapProvider;

    public Provider<TrackListRepository> trackRepository2Provider;

    public Provider<TagData> tagDataProvider;

    public Provider<TrackSource> trackSourceProvider;

    public Provider<TagMatchStore> tagMatchStoreProvider;

    public Provider<ItemRepository> itemRepositoryProvider;

    public Provider<PurchaseRepository> purchaseRepositoryProvider;

    public Provider<ActionHolder> actionHolderProvider;

    public Provider<RecordStore> recordStoreProvider;

    /**
     * Bare provider over the cached resources, used only as an input to notificationPresenter.
     * getSettingsStore builds its own DefaultSettingsStore and does not go through this field.
     */
    public Provider<DefaultSettingsStore> settingsStoreProvider;

    public Provider<NotificationPresenter> notificationPresenterProvider;

    public Provider<ChainRequest> chainRequestProvider;

    public Provider<StringMapper> stringMapperProvider;

    /**
     * Creates the providers in dependency order and stores each in a field. A field read before
     * its assignment is still null, and the factory would receive that null, so a dependency must
     * always appear above its first use. The constructor itself calls get on no provider; objects
     * come into being later, when a getter or a dependent provider asks for them.
     */
    public AppComponent5(Context context, Application application, ModuleHolder module) {
        // The field is set before the check. A null context still makes requireNonNull throw a
        // NullPointerException, which aborts construction, so no component escapes with a null
        // context.
        this.context = context;
        Objects.requireNonNull(context, "instance cannot be null");
        this.contextProvider = InstanceFactory.create(context);
        // First consumer of contextProvider. It is cached on the next line so that every
        // preference factory below reads one shared store.
        Provider preferenceStore = new PreferenceStoreFactory(contextProvider);
        // This is the wrapping pattern used throughout. The instanceof test keeps a provider that
        // is already a DoubleCheck from being wrapped a second time. Every field assigned
        // through this test therefore ends up holding a DoubleCheck.
        this.preferenceStoreProvider = preferenceStore instanceof DoubleCheck ? preferenceStore : DoubleCheck.provider(preferenceStore);
        // The preference providers from here down to sourceProvider are assigned as bare factories
        // without a DoubleCheck around them. Only preferenceStoreProvider beneath them is
        // wrapped.
        this.encodingProvider = new FieldFactory(preferenceStoreProvider, 27);
        // None of these bare factories is cached here. Whether two gets return the same object
        // depends on the factory class alone.
        this.lastFolderProvider = new FactoryProvider(preferenceStoreProvider, 0);
        this.sortOrderProvider = new FieldFactory(preferenceStoreProvider, 29);
        this.darkThemeProvider = new ProviderFactory(preferenceStoreProvider, 13);
        this.leadingZeroProvider = new SingletonProvider(preferenceStoreProvider, 1);
        this.playlistStoreProvider = new ProviderFactory(preferenceStoreProvider, 20);
        this.formatStoreProvider = new ProviderFactory(preferenceStoreProvider, 16);
        this.hapticProvider = new ProviderFactory(preferenceStoreProvider, 15);
        this.artistImagesProvider = new SingletonProvider(preferenceStoreProvider, 2);
        this.folderSortProvider = new FactoryProvider(preferenceStoreProvider, 3);
        this.autoRenamingModeProvider = new ServiceFactory(preferenceStoreProvider, 26);
        this.filenameCaseProvider = new FactoryProvider(preferenceStoreProvider, 4);
        this.coverArtSizeProvider = new ServiceFactory(preferenceStoreProvider, 27);
        this.autoRenamingPatternProvider = new FactoryProvider(preferenceStoreProvider, 2);
        this.tagsProvider = new ProviderFactory(preferenceStoreProvider, 18);
        this.mediaProvider = new ServiceFactory(preferenceStoreProvider, 29);
        this.audioProvider = new FieldFactory(preferenceStoreProvider, 28);
        this.coverArtScopeProvider = new FieldFactory(preferenceStoreProvider, 26);
        this.folderMusicProvider = new SingletonProvider(preferenceStoreProvider, 4);
        this.sharedElementProvider = new SingletonProvider(preferenceStoreProvider, 3);
        // The only preference factory with a second input. It takes coverArtScopeProvider, which
        // must therefore be assigned above it, as it is.
        this.coverArtUpdateProvider = new NavigatorProvider(preferenceStoreProvider, coverArtScopeProvider, 10);
        this.leadingZeroPrefProvider = new FactoryProvider(preferenceStoreProvider, 1);
        this.filenameCasePrefProvider = new ServiceFactory(preferenceStoreProvider, 28);
        this.separatorProvider = new ProviderFactory(preferenceStoreProvider, 14);
        this.sourceProvider = new ProviderFactory(preferenceStoreProvider, 19);
        // Receives each preference provider once, in the same order the fields are declared, and
        // combines them into one RenamingState binding.
        Provider renamingState = new PreferencesAggregateFactory(encodingProvider, lastFolderProvider, sortOrderProvider, darkThemeProvider, leadingZeroProvider,
                playlistStoreProvider, formatStoreProvider, hapticProvider, artistImagesProvider, folderSortProvider,
                autoRenamingModeProvider, filenameCaseProvider, coverArtSizeProvider, autoRenamingPatternProvider, tagsProvider,
                mediaProvider, audioProvider, coverArtScopeProvider, folderMusicProvider, sharedElementProvider,
                coverArtUpdateProvider, leadingZeroPrefProvider, filenameCasePrefProvider, separatorProvider, sourceProvider);
        this.renamingStateProvider = renamingState instanceof DoubleCheck ? renamingState : DoubleCheck.provider(renamingState);
        // stateMapper, id3Resolver and mp3Reader form a bare chain, each built on the one before.
        // fileLoader then takes mp3Reader and id3Resolver together.
        this.stateMapperProvider = new SingletonProvider(renamingStateProvider, 0);
        this.id3ResolverProvider = new FieldFactory(stateMapperProvider, 24);
        this.mp3ReaderProvider = new ProviderFactory(id3ResolverProvider, 12);
        // Stateless holder singletons, passed to CompositeFactory as plain objects, not as
        // providers.
        TagFrameFactory tagFrameFactory = TagFrameFactory.InstanceHolder.INSTANCE;
        TagHeaderFactory tagHeaderFactory = TagHeaderFactory.InstanceHolder.INSTANCE;
        TagFooterFactory tagFooterFactory = TagFooterFactory.InstanceHolder.INSTANCE;
        // id3ResolverProvider reaches fileLoader twice: directly, and inside the mp3Reader chain.
        // Both paths use the same bare factory.
        Provider fileLoader = new CompositeFactory(mp3ReaderProvider, tagFrameFactory, tagHeaderFactory, tagFooterFactory, id3ResolverProvider, 1);
        this.fileLoaderProvider = fileLoader instanceof DoubleCheck ? fileLoader : DoubleCheck.provider(fileLoader);
        // Cached context-based helper. trackQueries and cursorData build on it, and tagSearchData
        // also takes it directly.
        Provider cursorHelper = new AppContextBinder(contextProvider);
        this.cursorHelperProvider = cursorHelper instanceof DoubleCheck ? cursorHelper : DoubleCheck.provider(cursorHelper);
        Provider trackQueries = new ServiceFactory(cursorHelperProvider, 17);
        this.trackQueriesProvider = trackQueries instanceof DoubleCheck ? trackQueries : DoubleCheck.provider(trackQueries);
        Provider folderWhitelist = new FieldFactory(preferenceStoreProvider, 15);
        this.folderWhitelistProvider = folderWhitelist instanceof DoubleCheck ? folderWhitelist : DoubleCheck.provider(folderWhitelist);
        Provider trackFilter = new ProviderFactory(preferenceStoreProvider, 9);
        this.trackFilterProvider = trackFilter instanceof DoubleCheck ? trackFilter : DoubleCheck.provider(trackFilter);
        // spanProvider needs trackQueries, folderWhitelist and trackFilter, which is why those
        // three are built just above. It is then reused by fileStore, fileTagHandler, home,
        // trackLoader, tagEditDeps, trackTagsLoader, trackDeleter, albumArtWriter, trackRepository
        // and records, and getMediaProvider and getScheduler return it.
        Provider span = new TrackSearchProviderFactory(trackQueriesProvider, folderWhitelistProvider, trackFilterProvider, 7);
        this.spanProvider = span instanceof DoubleCheck ? span : DoubleCheck.provider(span);
        Provider storageVolume = new FieldFactory(contextProvider, 14);
        this.storageVolumeProvider = storageVolume instanceof DoubleCheck ? storageVolume : DoubleCheck.provider(storageVolume);
        Provider storagePermission = new ProviderFactory(preferenceStoreProvider, 8);
        this.storagePermissionProvider = storagePermission instanceof DoubleCheck ? storagePermission : DoubleCheck.provider(storagePermission);
        // fileStore combines context, span, storage volumes and storage permission.
        // storageScanner, genreSelection, trackDeletion, albumArtUpdate and wrapper all build on
        // this cached instance.
        Provider fileStore = new ListPresenterProvider(contextProvider, spanProvider, storageVolumeProvider, storagePermissionProvider, 4);
        this.fileStoreProvider = fileStore instanceof DoubleCheck ? fileStore : DoubleCheck.provider(fileStore);
        Provider patternFormatter = new FieldFactory(storageVolumeProvider, 11);
        this.patternFormatterProvider = patternFormatter instanceof DoubleCheck ? patternFormatter : DoubleCheck.provider(patternFormatter);
        // fileSystem needs the pattern formatter built on the line above, so the two lines cannot
        // swap.
        Provider fileSystem = new NavigatorProvider(patternFormatterProvider, storagePermissionProvider, 6);
        this.fileSystemProvider = fileSystem instanceof DoubleCheck ? fileSystem : DoubleCheck.provider(fileSystem);
        // Five inputs, all assigned above. fileTagHandler is in turn shared by home, trackRemoval
        // and patternVariable.
        Provider fileTagHandler = new CompositeFactory(contextProvider, fileLoaderProvider, spanProvider, fileStoreProvider, fileSystemProvider, 2);
        this.fileTagHandlerProvider = fileTagHandler instanceof DoubleCheck ? fileTagHandler : DoubleCheck.provider(fileTagHandler);
        // albumArtProvider goes through SingleCheck.provider instead of the instanceof test.
        // It is used by cacheStorage, trackRemoval, patternVariable and the album-art providers
        // further down.
        this.albumArtProvider = SingleCheck.provider(new ServiceFactory(contextProvider, 12));
        // Same context input as albumArt, but a different factory class, and cached with
        // DoubleCheck instead of SingleCheck.
        Provider albumArtManager = new FieldFactory(contextProvider, 12);
        this.albumArtManagerProvider = albumArtManager instanceof DoubleCheck ? albumArtManager : DoubleCheck.provider(albumArtManager);
        // cacheStorage mixes the SingleCheck albumArt with the DoubleCheck albumArtManager. It is
        // returned by getCacheStorage and also feeds home and viewPair.
        Provider cacheStorage = new TrackSearchProviderFactory(contextProvider, albumArtProvider, albumArtManagerProvider, 6);
        this.cacheStorageProvider = cacheStorage instanceof DoubleCheck ? cacheStorage : DoubleCheck.provider(cacheStorage);
        // home, trackRemoval and patternVariable stay bare. They only matter through
        // tagSourceProvider, which takes all three.
        this.homeProvider = new HomeSectionProvider(spanProvider, fileTagHandlerProvider, cacheStorageProvider, 6);
        this.trackRemovalProvider = new ServiceFactory2(albumArtProvider, fileTagHandlerProvider, 12);
        this.patternVariableProvider = new NavigatorProvider(albumArtProvider, fileTagHandlerProvider, 7);
        // SingleCheck stores the first value it gets from the factory but takes no lock. If two
        // threads make the first call at once, each may build a value, and only one of them stays
        // cached.
        this.tagSourceProvider = SingleCheck.provider(new ListPresenterProvider(homeProvider, albumArtManagerProvider, trackRemovalProvider, patternVariableProvider, 5));
        // A holder singleton is still wrapped. The DoubleCheck caches whatever the singleton's get
        // returns, for this component.
        Provider caseConverter = CaseConverterFactory.InstanceHolder.INSTANCE;
        this.caseConverterProvider = caseConverter instanceof DoubleCheck ? caseConverter : DoubleCheck.provider(caseConverter);
        // The Application is checked only here, after the providers above already exist. A null
        // application still throws a NullPointerException with this message, and the whole
        // constructor fails.
        Objects.requireNonNull(application, "instance cannot be null");
        this.applicationProvider = InstanceFactory.create(application);
        // Three independent handlers: one on the Application, one on the context, and one on the
        // Application plus the observable setting. All three are cached and then gathered into a
        // set.
        Provider tagEventHandler = new ProviderFactory(applicationProvider, 7);
        this.tagEventHandlerProvider = tagEventHandler instanceof DoubleCheck ? tagEventHandler : DoubleCheck.provider(tagEventHandler);
        Provider tagEventHandler2 = new ServiceFactory(contextProvider, 9);
        this.tagEventHandlerProvider2 = tagEventHandler2 instanceof DoubleCheck ? tagEventHandler2 : DoubleCheck.provider(tagEventHandler2);
        // The observable setting is built before tagEventHandler3, because that handler needs it.
        // settingsSync, chainRequest, getObservableSetting and getTagEditor read it too, and all
        // share this single SingleCheck value.
        this.observableSettingProvider = SingleCheck.provider(new ServiceFactory2(contextProvider, preferenceStoreProvider, 10));
        Provider tagEventHandler3 = new ServiceFactory2(applicationProvider, observableSettingProvider, 1);
        this.tagEventHandlerProvider3 = tagEventHandler3 instanceof DoubleCheck ? tagEventHandler3 : DoubleCheck.provider(tagEventHandler3);
        // The three handler providers are collected into a SetFactory builder. Its size of 3
        // matches the number of add calls below.
        SetFactory.Builder handlers = SetFactory.builder(3, 0);
        handlers.addProvider(tagEventHandlerProvider);
        handlers.addProvider(tagEventHandlerProvider2);
        handlers.addProvider(tagEventHandlerProvider3);
        // Builds the set of the three handler providers. Because the result is a Set, equal
        // handlers returned by two providers appear once.
        this.tagEventHandlersProvider = handlers.build();
        // Cached composite built from the handler set. Its set provider creates a new set per get,
        // but the composite asks for it at most once per successful build, because of the
        // DoubleCheck.
        Provider compositeTagEventHandler = new ServiceFactory(tagEventHandlersProvider, 8);
        this.compositeTagEventHandlerProvider = compositeTagEventHandler instanceof DoubleCheck ? compositeTagEventHandler : DoubleCheck.provider(compositeTagEventHandler);
        // Bare database factory with no caching added. sizeRepository, tagEditRepository,
        // tagListFlow and cacheStore all take it, and each of those four is cached itself.
        this.databaseProvider = new DatabaseFactory(contextProvider);
        Provider sizeRepository = new ServiceFactory(databaseProvider, 19);
        this.sizeRepositoryProvider = sizeRepository instanceof DoubleCheck ? sizeRepository : DoubleCheck.provider(sizeRepository);
        // The only visitor placed in the set below. It reaches the database through the cached
        // sizeRepository.
        Provider databaseTagVisitor = new FieldFactory(sizeRepositoryProvider, 9);
        this.databaseTagVisitorProvider = databaseTagVisitor instanceof DoubleCheck ? databaseTagVisitor : DoubleCheck.provider(databaseTagVisitor);
        // The visitor set holds a single provider, so the builder is sized 1.
        SetFactory.Builder visitors = SetFactory.builder(1, 0);
        visitors.addProvider(databaseTagVisitorProvider);
        this.tagVisitorsProvider = visitors.build();
        // The visitor set is consumed here, and the result is cached, so the set is requested only
        // while this visitor is first created.
        Provider tagVisitor = new FieldFactory(tagVisitorsProvider, 8);
        this.tagVisitorProvider = tagVisitor instanceof DoubleCheck ? tagVisitor : DoubleCheck.provider(tagVisitor);
        // Joins the composite event handler with the visitor. getTitle returns this cached object.
        Provider coverArtSourceImpl = new ServiceFactory2(compositeTagEventHandlerProvider, tagVisitorProvider, 2);
        this.coverArtSourceImplProvider = coverArtSourceImpl instanceof DoubleCheck ? coverArtSourceImpl : DoubleCheck.provider(coverArtSourceImpl);
        this.coverArtSourceProvider = new FieldFactory(coverArtSourceImplProvider, 7);
        // storageScanner, genreSelection and searchSource build on the cached fileStore and
        // storage volumes. Only searchSource, the last link, is cached.
        this.storageScannerProvider = new NavigatorProvider(storageVolumeProvider, fileStoreProvider, 8);
        this.genreSelectionProvider = new ServiceFactory2(storageScannerProvider, fileStoreProvider, 13);
        Provider searchSource = new ProviderFactory(genreSelectionProvider, 11);
        this.searchSourceProvider = searchSource instanceof DoubleCheck ? searchSource : DoubleCheck.provider(searchSource);
        // trackLoader needs span, tagSource, coverArtSource and searchSource, all four of which
        // are assigned above. sorting consumes it later.
        Provider trackLoader = new MultiDependencyFactory(spanProvider, tagSourceProvider, coverArtSourceProvider, searchSourceProvider, 4);
        this.trackLoaderProvider = trackLoader instanceof DoubleCheck ? trackLoader : DoubleCheck.provider(trackLoader);
        // viewPair is cached and returned by getViewPair. queryResolver on the next lines builds
        // on it.
        Provider viewPair = new PairedFactory(renamingStateProvider, cacheStorageProvider, 9);
        this.viewPairProvider = viewPair instanceof DoubleCheck ? viewPair : DoubleCheck.provider(viewPair);
        Provider queryResolver = new ServiceFactory(viewPairProvider, 24);
        this.queryResolverProvider = queryResolver instanceof DoubleCheck ? queryResolver : DoubleCheck.provider(queryResolver);
        // A SingleCheck pairing span with fileLoader. tagEditDeps, tagWriter and
        // getTrackTagsLoader all share this value.
        this.trackTagsLoaderProvider = SingleCheck.provider(new NavigatorProvider(spanProvider, fileLoaderProvider, 9));
        Provider tagEditDeps = new HomeSectionProvider(spanProvider, caseConverterProvider, trackTagsLoaderProvider, 7);
        this.tagEditDepsProvider = tagEditDeps instanceof DoubleCheck ? tagEditDeps : DoubleCheck.provider(tagEditDeps);
        // Takes six inputs in positional order. Each has to be assigned above this line,
        // queryResolver and tagEditDeps included.
        Provider appComponents2 = new TagEditComponentsFactory(tagSourceProvider, coverArtSourceProvider, renamingStateProvider, queryResolverProvider, searchSourceProvider,
                tagEditDepsProvider, 0);
        this.appComponents2Provider = appComponents2 instanceof DoubleCheck ? appComponents2 : DoubleCheck.provider(appComponents2);
        // The cursor data, deletion and album-art pieces built here all feed the six-input
        // TagSearchDataFactory below.
        Provider cursorData = new FieldFactory(cursorHelperProvider, 21);
        this.cursorDataProvider = cursorData instanceof DoubleCheck ? cursorData : DoubleCheck.provider(cursorData);
        // trackDeleter, albumArtReloader, albumArtWriter and albumArtCache stay bare. The
        // albumArt-based ones go through the SingleCheck albumArtProvider, so they all share one
        // album-art object.
        this.trackDeleterProvider = new HomeSectionProvider(contextProvider, spanProvider, fileSystemProvider, 5);
        this.albumArtReloaderProvider = new FieldFactory(albumArtProvider, 16);
        this.trackDeletionProvider = new TrackSearchProviderFactory(fileStoreProvider, trackDeleterProvider, albumArtReloaderProvider, 4);
        this.albumArtWriterProvider = new MultiDependencyFactory(contextProvider, albumArtProvider, spanProvider, fileSystemProvider, 2);
        this.albumArtCacheProvider = new FieldFactory(albumArtProvider, 17);
        this.albumArtUpdateProvider = new TrackSearchProviderFactory(fileStoreProvider, albumArtWriterProvider, albumArtCacheProvider, 5);
        // Six inputs, all assigned above. The cached result is returned by getSubtitle and used by
        // trackList and getScheduler.
        Provider tagSearchData = new TagSearchDataFactory(cursorDataProvider, trackDeletionProvider, albumArtUpdateProvider, storageVolumeProvider, cursorHelperProvider, folderWhitelistProvider);
        this.tagSearchDataProvider = tagSearchData instanceof DoubleCheck ? tagSearchData : DoubleCheck.provider(tagSearchData);
        this.trackListProvider = SingleCheck.provider(new HomeSectionProvider(tagSearchDataProvider, coverArtSourceProvider, searchSourceProvider, 8));
        // The cached selection store is taken by configPair, permission and actionHolder, and
        // getContext, getConfigPair and getSelectionStore read it.
        Provider selectionStore = new FieldFactory(preferenceStoreProvider, 22);
        this.selectionStoreProvider = selectionStore instanceof DoubleCheck ? selectionStore : DoubleCheck.provider(selectionStore);
        // configPair and accessState stay bare here. getConfigPair and getAccessState do not use
        // these providers; they build their own objects from the same cached inputs.
        this.configPairProvider = new ServiceFactory2(renamingStateProvider, selectionStoreProvider, 15);
        this.accessStateProvider = new ProviderFactory(renamingStateProvider, 17);
        this.tagWriterProvider = new TripleDependencyFactory(configPairProvider, trackTagsLoaderProvider, accessStateProvider, 3);
        // sorting brings the track loader, tag-edit components, track list and tag writer together
        // in one cached object.
        Provider sorting = new QuadDependencyFactory(trackLoaderProvider, appComponents2Provider, trackListProvider, tagWriterProvider, 2);
        this.sortingProvider = sorting instanceof DoubleCheck ? sorting : DoubleCheck.provider(sorting);
        // Holder singletons for scheduling and subjects, cached per component like the other
        // instance holders.
        Provider workScheduler = WorkSchedulerFactory.InstanceHolder.INSTANCE;
        this.workSchedulerProvider = workScheduler instanceof DoubleCheck ? workScheduler : DoubleCheck.provider(workScheduler);
        // The cached error reporter is shared by every edit step that getTagEditor builds.
        Provider errorReporter = new FieldFactory(preferenceStoreProvider, 18);
        this.errorReporterProvider = errorReporter instanceof DoubleCheck ? errorReporter : DoubleCheck.provider(errorReporter);
        Provider subjectHolder = SubjectHolderFactory.InstanceHolder.INSTANCE;
        this.subjectHolderProvider = subjectHolder instanceof DoubleCheck ? subjectHolder : DoubleCheck.provider(subjectHolder);
        // The same factory object goes into two fields. clipboardProvider keeps it bare, and
        // appResourcesProvider gets the DoubleCheck around it. A get through appResourcesProvider
        // returns the cached instance, while a get through clipboardProvider goes straight to the
        // factory.
        Provider clipboard = new ProviderFactory(contextProvider, 21);
        this.clipboardProvider = clipboard;
        this.appResourcesProvider = clipboard instanceof DoubleCheck ? clipboard : DoubleCheck.provider(clipboard);
        // currentStore is built from the cached RenamingState. getCurrentStore returns it.
        Provider currentStore = new CurrentStoreFactory(renamingStateProvider);
        this.currentStoreProvider = currentStore instanceof DoubleCheck ? currentStore : DoubleCheck.provider(currentStore);
        Provider currentActivity = CurrentActivityHolderFactory.InstanceHolder.INSTANCE;
        this.currentActivityProvider = currentActivity instanceof DoubleCheck ? currentActivity : DoubleCheck.provider(currentActivity);
        // settingsSync needs the observable setting built earlier. getSshProvider wraps it, and
        // getSshSource returns it bare.
        Provider settingsSync = new ServiceFactory2(preferenceStoreProvider, observableSettingProvider, 11);
        this.settingsSyncProvider = settingsSync instanceof DoubleCheck ? settingsSync : DoubleCheck.provider(settingsSync);
        // SingleCheck over fileLoader; getTagLookup returns it.
        this.tagLookupProvider = SingleCheck.provider(new FieldFactory(fileLoaderProvider, 25));
        Provider tagEditRepository = new ProviderFactory(databaseProvider, 10);
        this.tagEditRepositoryProvider = tagEditRepository instanceof DoubleCheck ? tagEditRepository : DoubleCheck.provider(tagEditRepository);
        // SingleCheck over fileStore. getTagsDataSource wraps a new WrappedTagsDataSource around
        // this value on every call.
        this.wrapperProvider = SingleCheck.provider(new ServiceFactory(fileStoreProvider, 25));
        Provider httpClientFactory = HttpClientFactoryProvider.InstanceHolder.INSTANCE;
        this.httpClientFactoryProvider = httpClientFactory instanceof DoubleCheck ? httpClientFactory : DoubleCheck.provider(httpClientFactory);
        Provider converterFactory = JsonConverterFactoryProvider.InstanceHolder.INSTANCE;
        // Does the same wrapping as the ternary elsewhere, written as an if. The local variable is
        // reassigned, so musicApiClient on the next lines gets the wrapped provider, the same
        // object that is stored in converterFactoryProvider.
        if (!(converterFactory instanceof DoubleCheck)) {
            converterFactory = DoubleCheck.provider(converterFactory);
        }
        this.converterFactoryProvider = converterFactory;
        // Each API client, from here through the billing client, pairs the cached HTTP client
        // factory with the cached converter factory. They differ only in factory class and integer
        // argument, and each is cached separately.
        Provider musicApiClient = new ServiceFactory2(httpClientFactoryProvider, converterFactory, 8);
        this.musicApiClientProvider = musicApiClient instanceof DoubleCheck ? musicApiClient : DoubleCheck.provider(musicApiClient);
        Provider musicApi = new MusicApiFactory(musicApiClientProvider);
        this.musicApiProvider = musicApi instanceof DoubleCheck ? musicApi : DoubleCheck.provider(musicApi);
        Provider deezerSearch = new ServiceFactory(musicApiProvider, 15);
        this.deezerSearchProvider = deezerSearch instanceof DoubleCheck ? deezerSearch : DoubleCheck.provider(deezerSearch);
        Provider searchApi2Client = new PairedFactory(httpClientFactoryProvider, converterFactoryProvider, 8);
        this.searchApi2ClientProvider = searchApi2Client instanceof DoubleCheck ? searchApi2Client : DoubleCheck.provider(searchApi2Client);
        Provider searchApi2 = new SearchApi2Factory(searchApi2ClientProvider);
        this.searchApi2Provider = searchApi2 instanceof DoubleCheck ? searchApi2 : DoubleCheck.provider(searchApi2);
        Provider tagSearchRepository = new FieldFactory(searchApi2Provider, 13);
        this.tagSearchRepositoryProvider = tagSearchRepository instanceof DoubleCheck ? tagSearchRepository : DoubleCheck.provider(tagSearchRepository);
        // connectivity and queryMapper stay bare. actionHolder and tagsRepository take them.
        // getConnectivityWrapper does not use them and builds its own ConnectivityChecker.
        this.connectivityProvider = new ServiceFactory(contextProvider, 13);
        this.queryMapperProvider = new ServiceFactory(connectivityProvider, 14);
        // searchApi pairs the context, not the HTTP client factory, with the converter factory. It
        // is the first input of musicBrainzSearch.
        Provider searchApi = new PairedFactory(contextProvider, converterFactoryProvider, 7);
        this.searchApiProvider = searchApi instanceof DoubleCheck ? searchApi : DoubleCheck.provider(searchApi);
        Provider recordingSearchClient = new NavigatorProvider(httpClientFactoryProvider, converterFactoryProvider, 4);
        this.recordingSearchClientProvider = recordingSearchClient instanceof DoubleCheck ? recordingSearchClient : DoubleCheck.provider(recordingSearchClient);
        Provider recordingSearch = new RecordingSearchFactory(recordingSearchClientProvider);
        this.recordingSearchProvider = recordingSearch instanceof DoubleCheck ? recordingSearch : DoubleCheck.provider(recordingSearch);
        Provider musicBrainzClient = new NavigatorProvider(httpClientFactoryProvider, converterFactoryProvider, 5);
        this.musicBrainzClientProvider = musicBrainzClient instanceof DoubleCheck ? musicBrainzClient : DoubleCheck.provider(musicBrainzClient);
        Provider musicBrainzApi = new MusicBrainzApiFactory(musicBrainzClientProvider);
        this.musicBrainzApiProvider = musicBrainzApi instanceof DoubleCheck ? musicBrainzApi : DoubleCheck.provider(musicBrainzApi);
        Provider musicBrainzRepo = new ServiceFactory(musicBrainzApiProvider, 16);
        this.musicBrainzRepoProvider = musicBrainzRepo instanceof DoubleCheck ? musicBrainzRepo : DoubleCheck.provider(musicBrainzRepo);
        // musicBrainzSearch stays bare. It reaches the cached tagsRepository on the next line,
        // along with deezerSearch, tagSearchRepository and queryMapper.
        this.musicBrainzSearchProvider = new TrackSearchProviderFactory(searchApiProvider, recordingSearchProvider, musicBrainzRepoProvider, 3);
        Provider tagsRepository = new MultiDependencyFactory(deezerSearchProvider, tagSearchRepositoryProvider, queryMapperProvider, musicBrainzSearchProvider, 3);
        this.tagsRepositoryProvider = tagsRepository instanceof DoubleCheck ? tagsRepository : DoubleCheck.provider(tagsRepository);
        // Four codec holder singletons, each cached and each paired with the context in its own
        // cached visitor. getTagsStore, getImageSource, getMediaScanner and getTrackProvider wrap
        // these visitors.
        Provider namedFlags = NamedFlagsCodecFactory.InstanceHolder.INSTANCE;
        this.namedFlagsProvider = namedFlags instanceof DoubleCheck ? namedFlags : DoubleCheck.provider(namedFlags);
        Provider namedFlagsVisitor = new ServiceFactory2(contextProvider, namedFlagsProvider, 3);
        this.namedFlagsVisitorProvider = namedFlagsVisitor instanceof DoubleCheck ? namedFlagsVisitor : DoubleCheck.provider(namedFlagsVisitor);
        Provider emptyMarker = EmptyMarkerCodecFactory.InstanceHolder.INSTANCE;
        this.emptyMarkerProvider = emptyMarker instanceof DoubleCheck ? emptyMarker : DoubleCheck.provider(emptyMarker);
        Provider emptyMarkerVisitor = new NavigatorProvider(contextProvider, emptyMarkerProvider, 2);
        this.emptyMarkerVisitorProvider = emptyMarkerVisitor instanceof DoubleCheck ? emptyMarkerVisitor : DoubleCheck.provider(emptyMarkerVisitor);
        Provider tagItems = TagItemsCodecFactory.InstanceHolder.INSTANCE;
        this.tagItemsProvider = tagItems instanceof DoubleCheck ? tagItems : DoubleCheck.provider(tagItems);
        Provider tagItemsVisitor = new ServiceFactory2(contextProvider, tagItemsProvider, 4);
        this.tagItemsVisitorProvider = tagItemsVisitor instanceof DoubleCheck ? tagItemsVisitor : DoubleCheck.provider(tagItemsVisitor);
        Provider tagFieldState = TagFieldStateCodecFactory.InstanceHolder.INSTANCE;
        this.tagFieldStateProvider = tagFieldState instanceof DoubleCheck ? tagFieldState : DoubleCheck.provider(tagFieldState);
        Provider tagFieldStateVisitor = new PairedFactory(contextProvider, tagFieldStateProvider, 5);
        this.tagFieldStateVisitorProvider = tagFieldStateVisitor instanceof DoubleCheck ? tagFieldStateVisitor : DoubleCheck.provider(tagFieldStateVisitor);
        // Same two inputs as configPair, but a different factory, and cached. getPermissionManager
        // returns it, and purchaseRepository takes it.
        Provider permission = new ServiceFactory2(renamingStateProvider, selectionStoreProvider, 7);
        this.permissionProvider = permission instanceof DoubleCheck ? permission : DoubleCheck.provider(permission);
        // The billing graph starts here. The billing errors holder and contextHolder feed
        // flowFactory, which skuDetails, purchaseStore, purchaseQuery, resultPair and
        // purchaseState all build on.
        Provider billingErrors = BillingErrorsFactory.InstanceHolder.INSTANCE;
        this.billingErrorProvider = billingErrors instanceof DoubleCheck ? billingErrors : DoubleCheck.provider(billingErrors);
        Provider contextHolder = new ServiceFactory(contextProvider, 11);
        this.contextHolderProvider = contextHolder instanceof DoubleCheck ? contextHolder : DoubleCheck.provider(contextHolder);
        Provider flowFactory = new PairedFactory(billingErrorProvider, contextHolderProvider, 6);
        this.flowFactoryProvider = flowFactory instanceof DoubleCheck ? flowFactory : DoubleCheck.provider(flowFactory);
        Provider editionRegistry = EditionRegistryFactory.InstanceHolder.INSTANCE;
        this.editionRegistryProvider = editionRegistry instanceof DoubleCheck ? editionRegistry : DoubleCheck.provider(editionRegistry);
        Provider skuDetails = new TrackSearchProviderFactory(flowFactoryProvider, billingErrorProvider, editionRegistryProvider, 2);
        this.skuDetailsProvider = skuDetails instanceof DoubleCheck ? skuDetails : DoubleCheck.provider(skuDetails);
        Provider purchaseStore = new QuadDependencyFactory(flowFactoryProvider, billingErrorProvider, currentActivityProvider, skuDetailsProvider, 1);
        this.purchaseStoreProvider = purchaseStore instanceof DoubleCheck ? purchaseStore : DoubleCheck.provider(purchaseStore);
        Provider purchaseQuery = new ServiceFactory2(flowFactoryProvider, billingErrorProvider, 5);
        this.purchaseQueryProvider = purchaseQuery instanceof DoubleCheck ? purchaseQuery : DoubleCheck.provider(purchaseQuery);
        Provider resultPair = new NavigatorProvider(flowFactoryProvider, purchaseQueryProvider, 3);
        this.resultPairProvider = resultPair instanceof DoubleCheck ? resultPair : DoubleCheck.provider(resultPair);
        Provider billingApiClient = new ServiceFactory2(httpClientFactoryProvider, converterFactoryProvider, 9);
        this.billingApiClientProvider = billingApiClient instanceof DoubleCheck ? billingApiClient : DoubleCheck.provider(billingApiClient);
        Provider apiService = new ApiServiceFactory(billingApiClientProvider);
        this.apiServiceProvider = apiService instanceof DoubleCheck ? apiService : DoubleCheck.provider(apiService);
        // One holder instance, passed as a plain object to both purchaseAck and purchaseState.
        PurchaseConfigFactory purchaseConfig = PurchaseConfigFactory.InstanceHolder.INSTANCE;
        Provider purchaseAck = new HomeSectionProvider(purchaseConfig, billingErrorProvider, apiServiceProvider, 4);
        this.purchaseAckProvider = purchaseAck instanceof DoubleCheck ? purchaseAck : DoubleCheck.provider(purchaseAck);
        Provider purchaseState = new CompositeFactory(purchaseConfig, flowFactoryProvider, purchaseAckProvider, editionRegistryProvider, purchaseQueryProvider, 0);
        this.purchaseStateProvider = purchaseState instanceof DoubleCheck ? purchaseState : DoubleCheck.provider(purchaseState);
        this.namePairProvider = new ServiceFactory2(editionRegistryProvider, purchaseQueryProvider, 6);
        // Seven billing inputs, all cached except namePair, assigned in the lines above.
        // tagCollection builds on the result.
        Provider tagRepository2 = new SecondaryTagRepositoryFactory(purchaseStoreProvider, resultPairProvider, purchaseAckProvider, purchaseStateProvider, namePairProvider,
                editionRegistryProvider, skuDetailsProvider);
        this.tagRepository2Provider = tagRepository2 instanceof DoubleCheck ? tagRepository2 : DoubleCheck.provider(tagRepository2);
        // textBinder and itemHolder feed tagCollection alongside the secondary tag repository.
        // getFileScanner returns the cached tagCollection.
        Provider textBinder = new ServiceFactory(preferenceStoreProvider, 23);
        this.textBinderProvider = textBinder instanceof DoubleCheck ? textBinder : DoubleCheck.provider(textBinder);
        Provider itemHolder = new FieldFactory(textBinderProvider, 10);
        this.itemHolderProvider = itemHolder instanceof DoubleCheck ? itemHolder : DoubleCheck.provider(itemHolder);
        Provider tagCollection = new TrackSearchProviderFactory(tagRepository2Provider, itemHolderProvider, textBinderProvider, 1);
        this.tagCollectionProvider = tagCollection instanceof DoubleCheck ? tagCollection : DoubleCheck.provider(tagCollection);
        // tagListFlow and cacheStore both read the bare database provider. getSupertypeCollector
        // uses both, and cacheStore also feeds chainRequest.
        Provider tagListFlow = new ServiceFactory(databaseProvider, 22);
        this.tagListFlowProvider = tagListFlow instanceof DoubleCheck ? tagListFlow : DoubleCheck.provider(tagListFlow);
        Provider cacheStore = new FieldFactory(databaseProvider, 20);
        this.cacheStoreProvider = cacheStore instanceof DoubleCheck ? cacheStore : DoubleCheck.provider(cacheStore);
        Provider trackRepository = new ServiceFactory(spanProvider, 18);
        this.trackRepositoryProvider = trackRepository instanceof DoubleCheck ? trackRepository : DoubleCheck.provider(trackRepository);
        Provider records = new ServiceFactory(spanProvider, 20);
        this.recordsProvider = records instanceof DoubleCheck ? records : DoubleCheck.provider(records);
        Provider sortOrderOptions = SortOrderOptionsFactory.InstanceHolder.INSTANCE;
        this.sortOrderOptionsProvider = sortOrderOptions instanceof DoubleCheck ? sortOrderOptions : DoubleCheck.provider(sortOrderOptions);
        // The five list binders share the same two inputs but use different factory classes. Four
        // are cached with DoubleCheck, and the album-tracks binder uses SingleCheck.
        Provider tracksListBinder = new NavigatorProvider(preferenceStoreProvider, sortOrderOptionsProvider, 12);
        this.tracksListBinderProvider = tracksListBinder instanceof DoubleCheck ? tracksListBinder : DoubleCheck.provider(tracksListBinder);
        Provider foldersListBinder = new ServiceFactory2(preferenceStoreProvider, sortOrderOptionsProvider, 17);
        this.foldersListBinderProvider = foldersListBinder instanceof DoubleCheck ? foldersListBinder : DoubleCheck.provider(foldersListBinder);
        Provider albumsListBinder = new PairedFactory(preferenceStoreProvider, sortOrderOptionsProvider, 10);
        this.albumsListBinderProvider = albumsListBinder instanceof DoubleCheck ? albumsListBinder : DoubleCheck.provider(albumsListBinder);
        Provider artistsListBinder = new NavigatorProvider(preferenceStoreProvider, sortOrderOptionsProvider, 11);
        this.artistsListBinderProvider = artistsListBinder instanceof DoubleCheck ? artistsListBinder : DoubleCheck.provider(artistsListBinder);
        this.albumTracksBinderProvider = SingleCheck.provider(new ServiceFactory2(preferenceStoreProvider, sortOrderOptionsProvider, 16));
        // The binder map builder keeps a LinkedHashMap, so iteration follows insertion order:
        // tracks, folders, albums, artists, album tracks. It is sized for exactly
        // five entries.
        MapFactory.Builder binders = MapFactory.builder(5);
        ListScreen tracksList = ListScreen.TRACKS_LIST;
        Provider<ListBinder<ListItem>> tracksListBinderProvider = this.tracksListBinderProvider;
        // The field was assigned just above, so this check passes. It would throw a
        // NullPointerException with the message "provider" only if that assignment were moved
        // below this point.
        Objects.requireNonNull(tracksListBinderProvider, "provider");
        binders.put(tracksList, tracksListBinderProvider);
        ListScreen foldersList = ListScreen.FOLDERS_LIST;
        Provider<ListBinder<ListItem>> foldersListBinderProvider = this.foldersListBinderProvider;
        Objects.requireNonNull(foldersListBinderProvider, "provider");
        binders.put(foldersList, foldersListBinderProvider);
        ListScreen albumsList = ListScreen.ALBUMS_LIST;
        Provider<ListBinder<ListItem>> albumsListBinderProvider = this.albumsListBinderProvider;
        Objects.requireNonNull(albumsListBinderProvider, "provider");
        binders.put(albumsList, albumsListBinderProvider);
        ListScreen artistsList = ListScreen.ARTISTS_LIST;
        Provider<ListBinder<ListItem>> artistsListBinderProvider = this.artistsListBinderProvider;
        Objects.requireNonNull(artistsListBinderProvider, "provider");
        binders.put(artistsList, artistsListBinderProvider);
        ListScreen albumTracks = ListScreen.ALBUM_TRACKS;
        Provider<ListBinder<ListItem>> albumTracksBinderProvider = this.albumTracksBinderProvider;
        Objects.requireNonNull(albumTracksBinderProvider, "provider");
        binders.put(albumTracks, albumTracksBinderProvider);
        // build calls get on none of the binders. Each later get on binderMapProvider calls get on
        // all five providers and returns a new map in the insertion order above.
        this.binderMapProvider = binders.build();
        // trackRepository2 consumes the binder map and is cached. getName returns it, and
        // chainRequest takes it.
        Provider trackRepository2 = new FactoryProvider(binderMapProvider, 5);
        this.trackRepository2Provider = trackRepository2 instanceof DoubleCheck ? trackRepository2 : DoubleCheck.provider(trackRepository2);
        Provider tagData = TagDataFactory.InstanceHolder.INSTANCE;
        this.tagDataProvider = tagData instanceof DoubleCheck ? tagData : DoubleCheck.provider(tagData);
        Provider trackSource = new ServiceFactory(tagDataProvider, 21);
        this.trackSourceProvider = trackSource instanceof DoubleCheck ? trackSource : DoubleCheck.provider(trackSource);
        // tagMatchStore and purchaseRepository are SingleCheck values. purchaseRepository needs
        // tagCollection, permission and coverArtSource, which are all assigned above.
        this.tagMatchStoreProvider = SingleCheck.provider(new FieldFactory(folderWhitelistProvider, 23));
        Provider itemRepository = new ServiceFactory(subjectHolderProvider, 10);
        this.itemRepositoryProvider = itemRepository instanceof DoubleCheck ? itemRepository : DoubleCheck.provider(itemRepository);
        this.purchaseRepositoryProvider = SingleCheck.provider(new TripleDependencyFactory(tagCollectionProvider, permissionProvider, coverArtSourceProvider, 4));
        Provider actionHolder = new ServiceFactory2(selectionStoreProvider, connectivityProvider, 14);
        this.actionHolderProvider = actionHolder instanceof DoubleCheck ? actionHolder : DoubleCheck.provider(actionHolder);
        Provider recordStore = RecordStoreFactory.InstanceHolder.INSTANCE;
        this.recordStoreProvider = recordStore instanceof DoubleCheck ? recordStore : DoubleCheck.provider(recordStore);
        this.settingsStoreProvider = new SingletonProvider(appResourcesProvider, 5);
        NotificationDefaults notificationDefaults = NotificationDefaults.InstanceHolder.INSTANCE;
        Provider notificationPresenter = new TripleDependencyFactory(contextProvider, notificationDefaults, settingsStoreProvider, 2);
        this.notificationPresenterProvider = notificationPresenter instanceof DoubleCheck ? notificationPresenter : DoubleCheck.provider(notificationPresenter);
        // Ten inputs in positional order, all assigned above. The result is cached.
        Provider chainRequest = new ChainRequestFactory(tagCollectionProvider, coverArtSourceProvider, renamingStateProvider, observableSettingProvider, trackRepository2Provider,
                accessStateProvider, configPairProvider, sizeRepositoryProvider, cacheStoreProvider, trackSourceProvider);
        this.chainRequestProvider = chainRequest instanceof DoubleCheck ? chainRequest : DoubleCheck.provider(chainRequest);
        // stringMapper builds on the cached musicApi, which was assigned much earlier in the
        // constructor.
        Provider stringMapper = new FieldFactory(musicApiProvider, 19);
        this.stringMapperProvider = stringMapper instanceof DoubleCheck ? stringMapper : DoubleCheck.provider(stringMapper);
    }

    /**
     * Returns the cached CoverArtSourceImpl, not a value from coverArtSourceProvider, which is a
     * separate bare factory built over it.
     */
    @Override
    public CoverArtSource getTitle() {
        return coverArtSourceImplProvider.get();
    }

    @Override
    public TagSearchData getSubtitle() {
        return tagSearchDataProvider.get();
    }

    /**
     * The result comes from the binder-map chain, so its first call is also when all five binders
     * are first asked for, through the map.
     */
    @Override
    public TrackListRepository getName() {
        return trackRepository2Provider.get();
    }

    /**
     * A new wrapper on every call, around the one cached AppResources. It has no link to
     * settingsStoreProvider.
     */
    @Override
    public SettingsStore getSettingsStore() {
        return new DefaultSettingsStore(appResourcesProvider.get());
    }

    /**
     * Each call builds a new converter. Only the visitor inside it is cached, so all converters
     * share one visitor.
     */
    @Override
    public TagFieldStateConverter getTrackProvider() {
        FieldVisitor<TagFieldState> tagFieldStateVisitor = tagFieldStateVisitorProvider.get();
        return new TagFieldStateConverter(tagFieldStateVisitor);
    }

    /**
     * Three cached dependencies, wrapped in a new TagEditContext on every call.
     */
    @Override
    public TagEditContext getContext() {
        RenamingState renamingState = renamingStateProvider.get();
        TagsRepository tagsRepository = this.tagsRepositoryProvider.get();
        SelectionStore selectionStore = this.selectionStoreProvider.get();
        return new TagEditContext(renamingState, tagsRepository, selectionStore);
    }

    @Override
    public PreferencesDefaults getPreferences() {
        return new PreferencesDefaults();
    }

    @Override
    public SpanSource getMediaProvider() {
        return spanProvider.get();
    }

    /**
     * Each call makes a new AudioTagSource around a new ResourceTagSource from createTagSource.
     * Both share the cached AppResources.
     */
    @Override
    public AudioTagSource getAudioProvider() {
        return new AudioTagSource(createTagSource());
    }

    @Override
    public RenamingState getPlaylistStore() {
        return renamingStateProvider.get();
    }

    /**
     * Uses the raw context field, not contextProvider, and builds a new store each call.
     */
    @Override
    public CacheStoreFactory getCacheStore() {
        return new ContextCacheStore(context);
    }

    /**
     * Returns the raw Context handed to the constructor.
     */
    @Override
    public Context getConnectivity() {
        return context;
    }

    @Override
    public ImageLoader getImageLoader() {
        return new ImageLoader();
    }

    /**
     * A new reader each call, over the shared cached RenamingState.
     */
    @Override
    public TagReader getTagReader() {
        return new RenamingTagReader(renamingStateProvider.get());
    }

    @Override
    public TagCollection getFileScanner() {
        return tagCollectionProvider.get();
    }

    @Override
    public PatternFormatter getNetworkClient() {
        return patternFormatterProvider.get();
    }

    @Override
    public Records getFormatStore() {
        return recordsProvider.get();
    }

    /**
     * Each call builds a new repository over a new EmptyDataSource, so nothing is shared between
     * calls. getArtwork builds the same pair again for itself.
     */
    @Override
    public DataRepository getRepository() {
        EmptyDataSource dataSource = new EmptyDataSource();
        return new DataRepository(dataSource);
    }

    @Override
    public TrackSource getFileSystem() {
        return trackSourceProvider.get();
    }

    @Override
    public MediaScanner getMediaScanner() {
        FieldVisitor<TagItems> tagItemsVisitor = tagItemsVisitorProvider.get();
        return new MediaScanner(tagItemsVisitor);
    }

    @Override
    public CacheStorage getCacheStorage() {
        return cacheStorageProvider.get();
    }

    @Override
    public TagsStore getTagsStore() {
        FieldVisitor<NamedFlags> namedFlagsVisitor = namedFlagsVisitorProvider.get();
        return new TagsStore(namedFlagsVisitor);
    }

    @Override
    public SizeRepository getSizeRepository() {
        return sizeRepositoryProvider.get();
    }

    @Override
    public RecordStore getRecordsProvider() {
        return recordStoreProvider.get();
    }

    /**
     * Builds a new StateMapper from the cached RenamingState on every call. It is separate from
     * the value of stateMapperProvider.
     */
    @Override
    public StateMapper getTagState() {
        RenamingState renamingState = renamingStateProvider.get();
        return new StateMapper(renamingState);
    }

    @Override
    public SettingsSyncWrapper getSshProvider() {
        SettingsSync settingsSync = settingsSyncProvider.get();
        return new SettingsSyncWrapper(settingsSync);
    }

    @Override
    public RenamingHolder getHolder() {
        RenamingState renamingState = renamingStateProvider.get();
        return new RenamingHolder(renamingState);
    }

    @Override
    public TagProcessor getSpecialProvider() {
        // The chain holds two ResourceTagProcessor objects, each with its own new
        // ResourceTagSource. All four pieces share the one cached AppResources, because
        // appResourcesProvider returns the same instance on both calls.
        return new TagProcessorChain(new TagProcessorStep(new CombinedTagProcessor(new ResourceTagProcessor(appResourcesProvider.get(), createTagSource()), new FallbackTagProcessor(new ResourceTagProcessor(appResourcesProvider.get(), createTagSource())))));
    }

    @Override
    public Connectivity getConnectivityWrapper() {
        Context context = this.context;
        // Looks up ConnectivityManager through SystemServices with the raw context on each call,
        // and wraps it in a new ConnectivityChecker.
        return new ConnectivityChecker(SystemServices.getService(context, ConnectivityManager.class));
    }

    @Override
    public ImageSource getImageSource() {
        FieldVisitor<EmptyMarker> emptyMarkerVisitor = emptyMarkerVisitorProvider.get();
        return new ImageSource(emptyMarkerVisitor);
    }

    @Override
    public TagSource getTagSource() {
        return createTagSource();
    }

    @Override
    public ConfigPair getConfigPair() {
        RenamingState renamingState = renamingStateProvider.get();
        SelectionStore selectionStore = this.selectionStoreProvider.get();
        return new ConfigPair(renamingState, selectionStore);
    }

    @Override
    public SettingsSync getSshSource() {
        return settingsSyncProvider.get();
    }

    @Override
    public AppResources getOne() {
        return appResourcesProvider.get();
    }

    @Override
    public TaskScheduler getScheduler() {
        TagSearchData tagSearchData = tagSearchDataProvider.get();
        SpanSource span = spanProvider.get();
        // The flag is true only on API levels above 30. A device reporting 30 passes false, and
        // one reporting 31 passes true. The other two arguments are cached instances.
        return new TaskScheduler(Build.VERSION.SDK_INT > 30, tagSearchData, span);
    }

    @Override
    public ObservableSetting getObservableSetting() {
        return observableSettingProvider.get();
    }

    @Override
    public ItemRepository getItemRepository() {
        return itemRepositoryProvider.get();
    }

    @Override
    public CurrentStore getCurrentStore() {
        return currentStoreProvider.get();
    }

    @Override
    public ResourceBinder getLpBinder() {
        return new DefaultResourceBinder(appResourcesProvider.get());
    }

    @Override
    public SpecialTags getSpecialTagsProvider() {
        JsonConverterFactory converterFactory = converterFactoryProvider.get();
        Context context = this.context;
        PreferenceStore preferenceStore = preferenceStoreProvider.get();
        // A new DefaultSpecialTags with a new JsonTagParser on each call. The context is the raw
        // field, and the store and converter factory are the cached instances.
        return new DefaultSpecialTags(context, preferenceStore, new JsonTagParser(converterFactory));
    }

    @Override
    public TagEditor getTagEditor() {
        // getTitle is called twice. Both calls return the same cached CoverArtSourceImpl, so the
        // steps and the outer TagEditSteps share one object.
        CoverArtSource coverArtSource = getTitle();
        CoverArtSource stepCoverArtSource = getTitle();
        // workSchedulerProvider and errorReporterProvider are read several times below. Since both
        // are DoubleCheck-wrapped, every edit step receives the same scheduler and the same
        // reporter.
        WorkScheduler workScheduler = workSchedulerProvider.get();
        ErrorReporter errorReporter = errorReporterProvider.get();
        int defaultValue = EditDefaults.VALUE;
        CoverArtEditStep coverArtEditStep = new CoverArtEditStep(stepCoverArtSource, workScheduler, errorReporter);
        WorkScheduler workScheduler1 = workSchedulerProvider.get();
        ErrorReporter errorReporter1 = errorReporterProvider.get();
        ScheduledEditStep scheduledEditStep = new ScheduledEditStep(workScheduler1, errorReporter1);
        WorkScheduler workScheduler2 = workSchedulerProvider.get();
        SimpleEditStep simpleEditStep = new SimpleEditStep(workScheduler2);
        // Three new step objects are combined with the cover-art source. The settings editor below
        // is assembled separately, around its own step.
        TagEditSteps editSteps = new TagEditSteps(coverArtSource, coverArtEditStep, scheduledEditStep, simpleEditStep);
        ObservableSetting observableSetting = observableSettingProvider.get();
        SizeRepository sizeRepository = sizeRepositoryProvider.get();
        ErrorReporter errorReporter2 = errorReporterProvider.get();
        WorkScheduler workScheduler3 = workSchedulerProvider.get();
        SettingsEditStep settingsEditStep = new SettingsEditStep(observableSetting, sizeRepository, errorReporter2, workScheduler3);
        SettingsEditor settingsEditor = new SettingsEditor(settingsEditStep);
        return new TagEditor(editSteps, settingsEditor);
    }

    @Override
    public TagLookup getTagLookup() {
        return tagLookupProvider.get();
    }

    @Override
    public TagsSource getTagsSource() {
        RenamingState renamingState = renamingStateProvider.get();
        return new TagsSource(renamingState);
    }

    @Override
    public CacheStore getCacheStoreProvider() {
        return cacheStoreProvider.get();
    }

    @Override
    public Artwork getArtwork() {
        // Only coverArtSource, itemRepository, the named-flags visitor and actionHolder are
        // cached. TagsStore, DataRepository, ArtworkDataSource, ArtworkRepository, ArtworkActions
        // and the loader are all new on every call.
        CoverArtSource coverArtSource = getTitle();
        ItemRepository itemRepository = itemRepositoryProvider.get();
        FieldVisitor<NamedFlags> namedFlagsVisitor = namedFlagsVisitorProvider.get();
        TagsStore tagsStore = new TagsStore(namedFlagsVisitor);
        EmptyDataSource dataSource = new EmptyDataSource();
        DataRepository dataRepository = new DataRepository(dataSource);
        ArtworkDataSource artworkDataSource = new ArtworkDataSource(dataRepository);
        ArtworkRepository artworkRepository = new ArtworkRepository(itemRepository, artworkDataSource, tagsStore);
        ActionHolder actionHolder = actionHolderProvider.get();
        ArtworkActions artworkActions = new ArtworkActions(actionHolder);
        return new ArtworkLoader(coverArtSource, artworkRepository, artworkActions);
    }

    @Override
    public EmptyPlaceholder getEmptyPlaceholder() {
        return new EmptyPlaceholder();
    }

    @Override
    public AccessState getAccessState() {
        RenamingState renamingState = renamingStateProvider.get();
        return new AccessState(renamingState);
    }

    @Override
    public TagsDataSource getTagsDataSource() {
        WrapperFactory wrapperFactory = wrapperProvider.get();
        // The wrapper factory is the SingleCheck value from wrapperProvider. The data source
        // around it is new on each call.
        return new WrappedTagsDataSource(wrapperFactory);
    }

    @Override
    public PurchaseProvider getPurchaseProvider() {
        // A new binder over the cached AppResources, paired with the SingleCheck purchase
        // repository.
        DefaultResourceBinder resourceBinder = new DefaultResourceBinder(appResourcesProvider.get());
        PurchaseRepository purchaseRepository = purchaseRepositoryProvider.get();
        return new DefaultPurchaseProvider(resourceBinder, purchaseRepository);
    }

    @Override
    public TrackRepository getTrackRepository() {
        return trackRepositoryProvider.get();
    }

    @Override
    public ViewPair getViewPair() {
        return viewPairProvider.get();
    }

    @Override
    public TrackTagsLoader getTrackTagsLoader() {
        return trackTagsLoaderProvider.get();
    }

    @Override
    public FileStore getFileStore() {
        return fileStoreProvider.get();
    }

    /**
     * getAudioProvider, getTagSource and getSpecialProvider all use this. It returns a new
     * ResourceTagSource each time, over the shared cached AppResources.
     */
    public final ResourceTagSource createTagSource() {
        return new ResourceTagSource(appResourcesProvider.get());
    }

    @Override
    public SelectionStore getSelectionStore() {
        return selectionStoreProvider.get();
    }

    @Override
    public FileLoader getFileLoader() {
        return fileLoaderProvider.get();
    }

    @Override
    public SupertypeCollector getSupertypeCollector() {
        // Java evaluates arguments left to right, so on the first call tagListFlow, renamingState
        // and cacheStore are created in that order. The collector itself is new on each call.
        return new SupertypeCollector(tagListFlowProvider.get(), renamingStateProvider.get(), cacheStoreProvider.get());
    }

    @Override
    public PermissionManager getPermissionManager() {
        return permissionProvider.get();
    }

    @Override
    public PreferenceStore getPreferenceStore() {
        return preferenceStoreProvider.get();
    }

    @Override
    public TagMatchStore getTagMatchStore() {
        return tagMatchStoreProvider.get();
    }

    @Override
    public TagEditRepository getTagEditRepository() {
        return tagEditRepositoryProvider.get();
    }

    @Override
    public CaseConverter getCaseConverter() {
        return caseConverterProvider.get();
    }

    @Override
    public Formatter getFormatter() {
        // getFormatter, getResourceHolder and getService each return a new object on every call,
        // all built on the same cached AppResources.
        return new ResourceFormatter(appResourcesProvider.get());
    }

    @Override
    public ResourceHolder getResourceHolder() {
        return new ResourceHolder(appResourcesProvider.get());
    }

    @Override
    public ResourceService getService() {
        return new ResourceService(appResourcesProvider.get());
    }
}
