/*
 * Wires a graph of value providers from an AppComponent and a caller-supplied list of strings,
 * then builds list and typeface view models from it. The constructor creates every provider in
 * dependency order: leaf factories pull single objects out of the AppComponent, and composite
 * factories receive earlier providers as arguments. A field must therefore be assigned before any
 * later line reads it. Most composite providers are wrapped in CachingProvider. The interface
 * methods read from the end of the chain: fontCacheProvider sits on requestProvider and
 * fontListProvider, and defaultTypefaceProvider sits on fontCacheProvider.
 */
package app.core;

import java.util.List;
import java.util.Objects;

public final class TypefaceComponent implements ListStateHolder {
  /**
   * Returned by getViewModel; built last, from fontCacheProvider and fontScopeProvider.
   */
  public ValueProvider<TypefaceHolder> defaultTypefaceProvider;

  /**
   * Backs both getListState and getListActions, so the two list view models are built over the
   * same provider.
   */
  public ValueProvider<ExtractingTagsFromFilenameStore> fontCacheProvider;

  /**
   * Holds the list passed to the constructor; it enters the graph through fontListProvider.
   */
  public ValueProvider<List<String>> fontNamesProvider;

  public ValueProvider<TagValueTransformer> fallbackProvider;

  public ValueProvider<ActionPair> cacheProvider;

  public ValueProvider<ClassEntry> weightMapProvider;

  public ValueProvider<RenamingScreenState> assetManagerProvider;

  public ValueProvider<ResultCallable> fontListProvider;

  public ValueProvider<AppContext> contextProvider;

  public ValueProvider<LabelForwarder> familyProvider;

  public ValueProvider<RequestParts> styleProvider;

  public ValueProvider<TagContext> fontResolverProvider;

  public ValueProvider<TagReader> cacheDirProvider;

  public ValueProvider<ViewModelStoreOwnerHolder> localeProvider;

  public ValueProvider<ResultBundle> lookupProvider;

  public ValueProvider<StorageSettings> registryProvider;

  public ValueProvider<ValueHolder> assetLoaderProvider;

  public ValueProvider<RenamingPatternsPresenter> requestProvider;

  public ValueProvider<ResourceHolder> resourceProvider;

  public ValueProvider<PatternFormatter> clockProvider;

  public ValueProvider<DataHolder> weightProvider;

  public ValueProvider<TypefaceCache> typefaceCacheProvider;

  public ValueProvider<Settings> settingsProvider;

  public ValueProvider<CaseConverter> packageProvider;

  public ValueProvider<Logger> loggerProvider;

  public ValueProvider<StringResourceProvider> handlerProvider;

  public ValueProvider<CoverArtSource> fontScopeProvider;

  public ValueProvider<NameResolver2> executorProvider;

  public ValueProvider<ItemRepository> typefaceProvider;

  public ValueProvider<FontFile> fileProvider;

  /**
   * The tag parameter is not read in the body. The list must not be null.
   */
  public TypefaceComponent(AppComponent appComponent, List list, TypefaceComponent$ConstructorTag tag) {
    ResourceFactory contextFactory = new ResourceFactory(appComponent);
    this.contextProvider = contextFactory;
    ResultFactory fileFactory = new ResultFactory(appComponent);
    this.fileProvider = fileFactory;
    // One shared null-handler instance is passed to two of the factories below.
    NullHandlerProvider nullHandler = NullHandlerProvider.InstanceHolder.INSTANCE;
    this.typefaceCacheProvider = new TypefaceCacheFactory(contextFactory, fileFactory, nullHandler, 14);
    this.assetLoaderProvider = new ResourceRegistryFactory(fileFactory, 29);
    this.familyProvider = new ResultReaderFactory(contextFactory, fileFactory, nullHandler, 15);
    PatternFormatterFactory coverArtSourceFactory = new PatternFormatterFactory(appComponent);
    this.fontScopeProvider = coverArtSourceFactory;
    CachingFactory itemRepositoryFactory = new CachingFactory(appComponent);
    this.typefaceProvider = itemRepositoryFactory;
    CaseConverterFactory dataHolderFactory = new CaseConverterFactory(appComponent);
    this.weightProvider = dataHolderFactory;
    this.styleProvider = new ResultReaderFactory(coverArtSourceFactory, itemRepositoryFactory, dataHolderFactory, 16);
    ConfigFactory resourceHolderFactory = new ConfigFactory(appComponent);
    this.resourceProvider = resourceHolderFactory;
    // Serves as handlerProvider and is also an input to fontResolverProvider.
    CrashStateProvider stringResourceFactory = new CrashStateProvider(contextFactory, 0);
    this.handlerProvider = stringResourceFactory;
    this.fontResolverProvider = new TypefaceCacheFactory(contextFactory, resourceHolderFactory, stringResourceFactory, 15);
    // Shared singleton providers are wrapped before use, so executorProvider and every provider
    // built on it receive the wrapped form.
    ValueProvider executorSource = ExecutorModule.InstanceHolder.INSTANCE;
    Object unset = CachingProvider.UNSET;
    // Each shared provider is wrapped in a caching provider unless it already is one.
    if (!(executorSource instanceof CachingProvider)) {
      executorSource = new CachingProvider<>(executorSource);
    }
    this.executorProvider = executorSource;
    // Built on the already-wrapped executorSource, so it has to come after the wrapping above.
    ValueProvider tagReaderSource = new SerializersHolderProvider(executorSource, 28);
    this.cacheDirProvider = !(tagReaderSource instanceof CachingProvider) ? new CachingProvider<>(tagReaderSource) : tagReaderSource;
    TagParserFactory screenStateFactory = new TagParserFactory(appComponent);
    this.assetManagerProvider = screenStateFactory;
    // Wraps the RenamingScreenState factory; localeProvider receives the caching form of this.
    ValueProvider ownerHolderSource = new SingleFactory(screenStateFactory, 15);
    this.localeProvider = !(ownerHolderSource instanceof CachingProvider) ? new CachingProvider<>(ownerHolderSource) : ownerHolderSource;
    ValueProvider loggerSource = ProvideLoggerFactory.InstanceHolder.INSTANCE;
    if (!(loggerSource instanceof CachingProvider)) {
      loggerSource = new CachingProvider<>(loggerSource);
    }
    this.loggerProvider = loggerSource;
    // Reads the fontScopeProvider and executorProvider fields, so both assignments above must stay
    // ahead of this line; moving it earlier would hand null providers to the factory.
    ValueProvider resultBundleSource = new ResultReaderFactory(fontScopeProvider, loggerSource, executorProvider, 14);
    this.lookupProvider = !(resultBundleSource instanceof CachingProvider) ? new CachingProvider<>(resultBundleSource) : resultBundleSource;
    ResourceRegistryFactory storageSettingsFactory = new ResourceRegistryFactory(assetManagerProvider, 27);
    ValueProvider storageSettingsSource;
    if ((Object) storageSettingsFactory instanceof CachingProvider) {
      storageSettingsSource = storageSettingsFactory;
    } else {
      storageSettingsSource = new CachingProvider<>(storageSettingsFactory);
    }
    this.registryProvider = storageSettingsSource;
    // Takes ten earlier providers; it receives storageSettingsSource directly, which is the same
    // object just stored in registryProvider.
    RequestFactory presenterFactory = new RequestFactory(contextProvider, typefaceCacheProvider, assetLoaderProvider, familyProvider,
        styleProvider, fontResolverProvider, cacheDirProvider, localeProvider, lookupProvider, storageSettingsSource);
    this.requestProvider = (Object) presenterFactory instanceof CachingProvider ? presenterFactory : new CachingProvider<>(presenterFactory);
    // A null list throws NullPointerException here, after the earlier providers already exist, and
    // the component is never constructed.
    Objects.requireNonNull(list, "instance cannot be null");
    this.fontNamesProvider = new ConstantProvider<>(list);
    NetworkClientFactory caseConverterFactory = new NetworkClientFactory(appComponent);
    this.packageProvider = caseConverterFactory;
    ValueProvider settingsSource = new ResourceRegistryFactory(caseConverterFactory, 28);
    this.settingsProvider = !(settingsSource instanceof CachingProvider) ? new CachingProvider<>(settingsSource) : settingsSource;
    this.clockProvider = new SchedulersProviderFactory(appComponent);
    // Second factory over the RenamingScreenState source; its caching form becomes
    // fallbackProvider.
    SingleFactory transformerFactory = new SingleFactory(assetManagerProvider, 16);
    ValueProvider transformerSource;
    if ((Object) transformerFactory instanceof CachingProvider) {
      transformerSource = transformerFactory;
    } else {
      transformerSource = new CachingProvider<>(transformerFactory);
    }
    this.fallbackProvider = transformerSource;
    // Uses the settingsProvider, clockProvider and loggerProvider fields plus the local
    // transformerSource, which is the object stored in fallbackProvider.
    ValueProvider classEntrySource = new TagFallbackProviderFactory(settingsProvider, clockProvider, loggerProvider, transformerSource, 7);
    this.weightMapProvider = !(classEntrySource instanceof CachingProvider) ? new CachingProvider<>(classEntrySource) : classEntrySource;
    // Combines the logger and the fallback transformer; stored as cacheProvider.
    ValueProvider actionPairSource = new QueueTrackerFactory(loggerProvider, fallbackProvider, 21);
    if (!(actionPairSource instanceof CachingProvider)) {
      actionPairSource = new CachingProvider<>(actionPairSource);
    }
    this.cacheProvider = actionPairSource;
    // This is where the caller's list reaches the graph: fontNamesProvider, weightMapProvider and
    // the action-pair provider combine into fontListProvider.
    ValueProvider resultCallableSource = new TypefaceCacheFactory(fontNamesProvider, weightMapProvider, actionPairSource, 16);
    if (!(resultCallableSource instanceof CachingProvider)) {
      resultCallableSource = new CachingProvider<>(resultCallableSource);
    }
    this.fontListProvider = resultCallableSource;
    // Joins the presenter chain with the font-list chain; everything the three interface methods
    // return depends on this provider.
    ValueProvider tagStoreSource = new QueueTrackerFactory(requestProvider, resultCallableSource, 22);
    if (!(tagStoreSource instanceof CachingProvider)) {
      tagStoreSource = new CachingProvider<>(tagStoreSource);
    }
    this.fontCacheProvider = tagStoreSource;
    // Reads the local tagStoreSource rather than the fontCacheProvider field; both hold the same
    // object.
    ValueProvider typefaceHolderSource = new TypefaceFactory(tagStoreSource, fontScopeProvider, 22);
    this.defaultTypefaceProvider = !(typefaceHolderSource instanceof CachingProvider) ? new CachingProvider<>(typefaceHolderSource) : typefaceHolderSource;
  }

  @Override
  public MatchViewModel getListState() {
    // Each call constructs a new MatchViewModel; only the store passed in comes through the
    // CachingProvider wrapper.
    return new MatchViewModel(fontCacheProvider.get());
  }

  @Override
  public TrackListViewModel getListActions() {
    // Same store source as getListState, but a new TrackListViewModel on every call.
    return new TrackListViewModel(fontCacheProvider.get());
  }

  @Override
  public DefaultTypeface getViewModel() {
    // Hands back the value from the caching wrapper around the typeface factory rather than
    // constructing one here.
    return defaultTypefaceProvider.get();
  }

  /**
   * Like the other nested factories, it reads one object from the AppComponent on every get() call
   * and throws NullPointerException rather than returning null. The constructor stores these
   * without a CachingProvider wrapper, so each get() goes back to the AppComponent.
   */
  public static class ResourceFactory implements ValueProvider {
    public final AppComponent appComponent;

    public ResourceFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      AppContext provided = appComponent.getContext();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Returns the FontFile; feeds typefaceCacheProvider, assetLoaderProvider and familyProvider.
   */
  public static class ResultFactory implements ValueProvider {
    public final AppComponent appComponent;

    public ResultFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      FontFile provided = appComponent.getFontFile();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Returns the CoverArtSource; stored as fontScopeProvider and also used by styleProvider,
   * lookupProvider and defaultTypefaceProvider.
   */
  public static class PatternFormatterFactory implements ValueProvider {
    public final AppComponent appComponent;

    public PatternFormatterFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      CoverArtSource provided = appComponent.getCoverArtSource();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Returns the ItemRepository from the AppComponent; it stores nothing between calls.
   */
  public static class CachingFactory implements ValueProvider {
    public final AppComponent appComponent;

    public CachingFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      ItemRepository provided = appComponent.getItemRepository();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Returns the DataHolder, which styleProvider combines with the cover-art and repository
   * sources.
   */
  public static class CaseConverterFactory implements ValueProvider {
    public final AppComponent appComponent;

    public CaseConverterFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      DataHolder provided = appComponent.getDataHolder();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Returns the ResourceHolder that fontResolverProvider is built on.
   */
  public static class ConfigFactory implements ValueProvider {
    public final AppComponent appComponent;

    public ConfigFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      ResourceHolder provided = appComponent.getResourceHolder();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Returns the RenamingScreenState; the constructor builds localeProvider, registryProvider and
   * fallbackProvider on it.
   */
  public static class TagParserFactory implements ValueProvider {
    public final AppComponent appComponent;

    public TagParserFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      RenamingScreenState provided = appComponent.getRenamingScreenState();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Returns the CaseConverter, the only source for settingsProvider.
   */
  public static class NetworkClientFactory implements ValueProvider {
    public final AppComponent appComponent;

    public NetworkClientFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      CaseConverter provided = appComponent.getCaseConverter();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Returns the PatternFormatter, stored unwrapped as clockProvider and passed to the weight-map
   * factory.
   */
  public static class SchedulersProviderFactory implements ValueProvider {
    public final AppComponent appComponent;

    public SchedulersProviderFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      PatternFormatter provided = appComponent.getPatternFormatter();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }
}
