/*
 * Serves as one Factory class for thirty bindings: get() switches on the selector fixed at
 * construction, pulls both dependencies from their Providers, casts each to the type that binding
 * needs and constructs an object from them. Selector pairs 3 and 4, 8 and 9, and 16 and 17 go
 * through a helper method whose own switch picks between two variants. Nothing is cached, so every
 * get() call asks both providers again and returns a newly built instance.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import com.evrizo.chuprin.tageditor.app.batchoperation.model.service.BatchDeletionOperationForegroundService;
import com.evrizo.chuprin.tageditor.app.batchoperation.model.service.BatchRenamingOperationForegroundService;

public final class ServiceFactory2 implements Factory {
    // Chooses which pair of dependencies get() reads and which object it builds from them.
    public final int selector;
    /**
     * Both are read on every get() call. The concrete type each must supply depends on the
     * selector, and a mismatch surfaces as a ClassCastException at the cast in that case.
     */
    public final Provider firstDependency, secondDependency;

    /**
     * The selector is stored as given and never checked. A value outside 0 to 28 falls to the
     * default binding of get().
     */
    public ServiceFactory2(Provider firstDependency, Provider secondDependency, int selector) {
        this.selector = selector;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
    }

    /**
     * Builds a RemoteService from a session and a config. The two variants differ only in the
     * encoded string passed to LazyFactory.fromEncoded before AnnotationTypes.createService
     * combines it with the session and config.
     */
    public RemoteService createRemoteService() {
        switch (selector) {
            case 8:
                NetworkSession session8 = (NetworkSession) firstDependency.get();
                NetworkConfig config8 = (NetworkConfig) secondDependency.get();
                return AnnotationTypes.createService(LazyFactory.fromEncoded("aHR0cHM6Ly9hcGkuZGVlemVyLmNvbS8"), session8, config8);
            // Any selector other than 8 takes this branch, which is how get() case 9 reaches it.
            default:
                NetworkSession session9 = (NetworkSession) firstDependency.get();
                NetworkConfig config9 = (NetworkConfig) secondDependency.get();
                return AnnotationTypes.createService(LazyFactory.fromEncoded("aHR0cHM6Ly9hdXRvdGFnZ2VyLnJ1Lw"), session9, config9);
        }
    }

    /**
     * Both variants read a PreferenceStore and a SortOrderOptions. Selector 16 adds an
     * OptionsProvider built with 3; any other selector adds a ColumnMapping built with 5 and a
     * null last argument.
     */
    public ItemBinder createLoader() {
        switch (selector) {
            case 16:
                PreferenceStore store16 = (PreferenceStore) firstDependency.get();
                SortOrderOptions order16 = (SortOrderOptions) secondDependency.get();
                return new SearchAdapter(store16, order16, new OptionsProvider(3));
            default:
                PreferenceStore store17 = (PreferenceStore) firstDependency.get();
                SortOrderOptions order17 = (SortOrderOptions) secondDependency.get();
                return new TagGroupSource(store17, order17, new ColumnMapping(5), null);
        }
    }

    /**
     * Picks the foreground service class the launcher targets. Selector 3 gets the batch deletion
     * service and any other selector the batch renaming service; the Context and the ValueHolder11
     * come from the two providers in that order.
     */
    public Visitor createOperationQueue() {
        switch (selector) {
            case 3:
                Context context3 = (Context) firstDependency.get();
                Class<BatchDeletionOperationForegroundService> service3 = BatchDeletionOperationForegroundService.class;
                ValueHolder11 holder3 = (ValueHolder11) secondDependency.get();
                return new ForegroundServiceLauncher<>(context3, service3, holder3);
            default:
                Context context4 = (Context) firstDependency.get();
                Class<BatchRenamingOperationForegroundService> service4 = BatchRenamingOperationForegroundService.class;
                ValueHolder11 holder4 = (ValueHolder11) secondDependency.get();
                return new ForegroundServiceLauncher<>(context4, service4, holder4);
        }
    }

    /**
     * For example, selector 20 yields a TrackOrigin built from a Store and a TrackField. A factory
     * with selector 21 casts its first dependency to that same TrackOrigin type.
     */
    @Override
    public Object get() {
        switch (selector) {
            case 0:
                HostFragment fragment0 = (HostFragment) firstDependency.get();
                ModelRegistry models0 = (ModelRegistry) secondDependency.get();
                return new NumberFormatHolder(fragment0, models0);
            case 1:
                Application app1 = (Application) firstDependency.get();
                ObservableSetting setting1 = (ObservableSetting) secondDependency.get();
                return new AppSettingsObserver(app1, setting1);
            case 2:
                TagEventHandler handler2 = (TagEventHandler) firstDependency.get();
                EventReceiver receiver2 = (EventReceiver) secondDependency.get();
                return new TagEventDispatcher(handler2, receiver2);
            // Cases 3 and 4 both delegate; the helper's switch then sends 3 to the deletion
            // service and 4 to the renaming service.
            case 3:
                return createOperationQueue();
            case 4:
                return createOperationQueue();
            case 5:
                FlowFactory factory5 = (FlowFactory) firstDependency.get();
                BillingErrorMapper mapper5 = (BillingErrorMapper) secondDependency.get();
                return new BillingSubscription(factory5, mapper5);
            case 6:
                EditionRegistry registry6 = (EditionRegistry) firstDependency.get();
                // The BillingSubscription read here is the type that case 5 builds.
                BillingSubscription subscription6 = (BillingSubscription) secondDependency.get();
                return new NamePair(registry6, subscription6);
            case 7:
                RenamingScreenState state7 = (RenamingScreenState) firstDependency.get();
                SelectionStore selection7 = (SelectionStore) secondDependency.get();
                // Besides the two dependencies, a new FeatureUsageMap built with 1 is passed on
                // every call.
                return new PermissionManager(state7, selection7, new FeatureUsageMap(1));
            // Cases 8 and 9 both go to createRemoteService, which gives 8 its own encoded string
            // and 9 the default one.
            case 8:
                return createRemoteService();
            case 9:
                return createRemoteService();
            case 10:
                Context context10 = (Context) firstDependency.get();
                PreferenceStore store10 = (PreferenceStore) secondDependency.get();
                // The constructor takes the PreferenceStore first and the Context last, the
                // reverse of the provider order, with a fresh NullableStringConverter between
                // them.
                return new AppInstallTracker(store10, new NullableStringConverter(), context10);
            case 11:
                PreferenceStore store11 = (PreferenceStore) firstDependency.get();
                ObservableSetting setting11 = (ObservableSetting) secondDependency.get();
                return new BatchSettingsRepository(store11, setting11, new BatchStepMapper());
            case 12:
                TagDatabase database12 = (TagDatabase) firstDependency.get();
                FileTagHandler handler12 = (FileTagHandler) secondDependency.get();
                return new TrackRemovalPolicy(database12, handler12);
            case 13:
                FileRepository repository13 = (FileRepository) firstDependency.get();
                FileStore store13 = (FileStore) secondDependency.get();
                return new FileStoreGateway(repository13, store13);
            case 14:
                SelectionStore selection14 = (SelectionStore) firstDependency.get();
                SelectionQuery query14 = (SelectionQuery) secondDependency.get();
                return new ActionHolder2(selection14, query14);
            case 15:
                RenamingScreenState state15 = (RenamingScreenState) firstDependency.get();
                SelectionStore selection15 = (SelectionStore) secondDependency.get();
                return new ConfigPair(state15, selection15);
            // Cases 16 and 17 both delegate to createLoader, which returns a SearchAdapter for 16
            // and a TagGroupSource for 17.
            case 16:
                return createLoader();
            case 17:
                return createLoader();
            case 18:
                HostFragment fragment18 = (HostFragment) firstDependency.get();
                SettingsHolder holder18 = (SettingsHolder) secondDependency.get();
                return new DialogEffectHandler(fragment18, holder18);
            case 19:
                TrackRepository repository19 = (TrackRepository) firstDependency.get();
                TrackRepository2 repository2 = (TrackRepository2) secondDependency.get();
                // The FragmentDialogHelper is built here rather than supplied, so each TagBundle
                // gets its own.
                return new TagBundle(new FragmentDialogHelper(), repository19, repository2);
            case 20:
                Store store20 = (Store) firstDependency.get();
                TrackField track20 = (TrackField) secondDependency.get();
                return new TrackOrigin(store20, track20);
            case 21:
                TrackOrigin origin21 = (TrackOrigin) firstDependency.get();
                CoverArtSource art21 = (CoverArtSource) secondDependency.get();
                return new CoverArtLoader(origin21, art21);
            case 22:
                IntentUriMapper mapper22 = (IntentUriMapper) firstDependency.get();
                LoadTask task22 = (LoadTask) secondDependency.get();
                return new TagStoreFactory(mapper22, task22);
            case 23:
                TrackTagsLoader loader23 = (TrackTagsLoader) firstDependency.get();
                StateSource2 source23 = (StateSource2) secondDependency.get();
                // UiUtils is likewise created per call and passed ahead of the loader and the
                // state source.
                return new TrackTagsPresenter(new UiUtils(), loader23, source23);
            case 24:
                ProductEdition edition24 = (ProductEdition) firstDependency.get();
                HostFragment fragment24 = (HostFragment) secondDependency.get();
                return new EditionDialogHandler(edition24, fragment24);
            case 25:
                AccessStateRepository repository25 = (AccessStateRepository) firstDependency.get();
                Pagination pagination25 = (Pagination) secondDependency.get();
                return new ResourcePair(repository25, pagination25);
            case 26:
                DefaultSettingsProvider provider26 = (DefaultSettingsProvider) firstDependency.get();
                CoverArtSource art26 = (CoverArtSource) secondDependency.get();
                return new CoverArtSettings(provider26, art26);
            case 27:
                SearchSource source27 = (SearchSource) firstDependency.get();
                SearchReducer reducer27 = (SearchReducer) secondDependency.get();
                return new SearchStore(source27, reducer27);
            case 28:
                SelectionStore selection28 = (SelectionStore) firstDependency.get();
                StateEvaluator evaluator28 = (StateEvaluator) secondDependency.get();
                return new CombinedStateSupplier(selection28, evaluator28);
            // Reached by selector 29 and by any value without its own case, including negatives
            // and anything above 28.
            default:
                SearchResultsMapper mapper29 = (SearchResultsMapper) firstDependency.get();
                ViewModelSource source29 = (ViewModelSource) secondDependency.get();
                return new SearchResultsBinder(mapper29, source29);
        }
    }
}
