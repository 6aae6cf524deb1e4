/*
 * Builds one kind of app object per instance, chosen by the integer kind, from the single value
 * the injected Provider supplies. Each get call reads provider.get, casts the value to the type
 * that kind expects and constructs a new object, sometimes adding a freshly made helper such as a
 * mapper or grouper. Kinds 8 and 9 break out of the switch into createForKind, and any kind
 * outside 0 to 28 builds a PreferenceFacade. Because of the casts, a provider of the wrong type
 * fails with ClassCastException only when get is called.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;

import com.evrizo.chuprin.tageditor.data.common.database.AutoTaggerDatabase;

import java.util.Set;

public final class ServiceFactory implements Factory {
    // Selects which binding this factory builds
    public final int kind;
    /**
     * Queried on every get call; nothing built is cached here, so each call yields a new instance.
     */
    public final Provider provider;

    public ServiceFactory(Provider provider, int i) {
        this.kind = i;
        this.provider = provider;
    }

    /**
     * Reached from get only for kinds 8 and 9: 8 wraps a Set in a CompositeStore, while 9, like
     * any other kind passed here, builds a FirebaseEventLogger from a Context.
     */
    public TagEventHandler createForKind() {
        switch (this.kind) {
            case 8:
                // The Set is used raw, so its element type is not checked here.
                Set set = (Set) this.provider.get();
                return new CompositeStore(set);
            default:
                Context context = (Context) this.provider.get();
                return new FirebaseEventLogger(context);
        }
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0: {
                ProjectService projectService = (ProjectService) this.provider.get();
                return new ValidationObserver(projectService);
            }
            case 1: {
                SessionService sessionService = (SessionService) this.provider.get();
                return new SessionObserver(sessionService);
            }
            case 2: {
                ReleaseSyncCoordinator coordinator = (ReleaseSyncCoordinator) this.provider.get();
                return new ReleaseSyncObserver(coordinator);
            }
            case 3: {
                Context context = (Context) this.provider.get();
                return new ContextResourceProvider(context);
            }
            case 4: {
                ValueProvider valueProvider = (ValueProvider) this.provider.get();
                return new ValueObserver(valueProvider);
            }
            case 5: {
                TrackListSectionUi sectionUi = (TrackListSectionUi) this.provider.get();
                return new TrackListSectionBinder(sectionUi);
            }
            case 6: {
                TrackListSectionSource sectionSource = (TrackListSectionSource) this.provider.get();
                return new TrackListSectionUi(sectionSource);
            }
            case 7: {
                TrackListRepository repository = (TrackListRepository) this.provider.get();
                return new TrackListViewModel(repository);
            }
            // Both cases leave the switch and continue to createForKind after it.
            case 8:
                break;
            case 9:
                break;
            case 10: {
                TagCloudSource tagCloudSource = (TagCloudSource) this.provider.get();
                return new TagCloudDrawableTransformationAdapter(tagCloudSource);
            }
            case 11: {
                Context context = (Context) this.provider.get();
                return new ContextPreferenceProvider(context);
            }
            case 12: {
                Context context = (Context) this.provider.get();
                return new ClipSettingsProvider(context);
            }
            case 13: {
                Context context = (Context) this.provider.get();
                // The ConnectivityManager is looked up from the context at build time and passed
                // in instead of the context itself.
                return new ColorProvider(SystemServiceHelper.getSystemService(context, ConnectivityManager.class));
            }
            case 14: {
                LocalTrackSource trackSource = (LocalTrackSource) this.provider.get();
                // Kinds 14 through 18 and 20 pair the provided value with a helper created anew on
                // each call.
                return new LocalTrackSearch(new LocalTrackMapper(), trackSource);
            }
            case 15: {
                TrackSearchSource searchSource = (TrackSearchSource) this.provider.get();
                return new SoundCloudTrackSearch(new OffsetFromOptionsMs(), searchSource);
            }
            case 16: {
                TagSearchSource tagSearchSource = (TagSearchSource) this.provider.get();
                return new MBTagSearch(tagSearchSource, new TracksGroup());
            }
            case 17: {
                TrackCardBinder cardBinder = (TrackCardBinder) this.provider.get();
                return new GroupedTrackCardBinder(cardBinder, new TrackItemGrouper());
            }
            case 18: {
                ScannerService scannerService = (ScannerService) this.provider.get();
                return new ScanTask(new ParamConverter(), scannerService);
            }
            case 19: {
                AutoTaggerDatabase database = (AutoTaggerDatabase) this.provider.get();
                // Kinds 19 and 22 pass only a DAO taken from the database, not the database
                // itself.
                return new FloatingLabelLayout(database.tagDao());
            }
            case 20: {
                ScannerService scannerService = (ScannerService) this.provider.get();
                return new ScanProgressTask(new ParamConverter(), scannerService);
            }
            case 21: {
                PlaybackLauncher launcher = (PlaybackLauncher) this.provider.get();
                return new PlayerLifecycleViewModel(launcher);
            }
            case 22: {
                AutoTaggerDatabase database = (AutoTaggerDatabase) this.provider.get();
                return new TrackRepository(database.trackDao());
            }
            case 23: {
                SourceProvider sourceProvider = (SourceProvider) this.provider.get();
                return new GarbageCollectingTagCache(sourceProvider);
            }
            case 24: {
                TagMappingSource mappingSource = (TagMappingSource) this.provider.get();
                return new TagMappingResolver(mappingSource);
            }
            case 25: {
                TagSearchOptions options = (TagSearchOptions) this.provider.get();
                return new MusicBrainzApi(options);
            }
            case 26: {
                SourceProvider sourceProvider = (SourceProvider) this.provider.get();
                // Kinds 26, 27 and 28 differ in the object built and the int given to its value
                // mapper.
                return new ThemePreferenceFacade(sourceProvider, new ThemeValueMapper(0));
            }
            case 27: {
                SourceProvider sourceProvider = (SourceProvider) this.provider.get();
                return new AutoOpenPickerPreference(sourceProvider, new PickerValueMapper(1));
            }
            case 28: {
                SourceProvider sourceProvider = (SourceProvider) this.provider.get();
                return new DeletionMetrics(sourceProvider, new DeletionValueMapper(1));
            }
            // Covers every kind above 28 and any negative kind.
            default: {
                SourceProvider sourceProvider = (SourceProvider) this.provider.get();
                return new PreferenceFacade(sourceProvider);
            }
        }
        // Only kinds 8 and 9 get here.
        return createForKind();
    }
}
