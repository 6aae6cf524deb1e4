/*
 * Builds and holds the app-wide objects that the Application hands to screens and services. Most
 * are created lazily on first use and then reused, so repeated calls to an accessor or Provider
 * return the same instance. The objects are wired from a few shared roots: the preference store,
 * the MediaStore track queries filtered by the folder whitelist, the MediaCleaner and the storage
 * volumes. Request stores are shared the same way between the screen that publishes a batch
 * request and the foreground service that takes it. At construction only the Provider wrappers and
 * the ID3 version object are built.
 */
package app.tageditor.support

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.core.AlbumRepository
import android.os.storage.StorageManager
import android.provider.MediaStore
import android.text.format.Formatter
import app.core.ApiService
import app.core.ArtistRepository
import app.core.BillingErrorMapper
import app.core.ContextHolder2
import app.core.EditionRegistry
import app.core.FlowFactory
import app.core.PurchaseAcknowledger
import app.core.PurchaseOwner
import app.core.PurchaseState
import app.core.ServerErrorMapper
import com.evrizo.chuprin.tageditor.R
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.core.ArtistSource
import app.core.AudioFileTagMapper
import app.core.AudioTagReader
import app.core.AudioCursorMapper
import app.core.BatchNotifier
import app.core.CallGrouper
import app.core.ColumnMapping
import app.core.CursorQueryHelper
import app.core.FileCleanupCallback
import app.core.FileRenamer
import app.core.FolderWhitelistSettings
import app.core.MediaCleaner
import app.core.MissingFileDeleter
import app.core.NameFormatter
import app.core.NotificationPresenter
import app.core.FileLoader
import app.core.FilenameTagPattern
import app.core.FlacTagReader
import app.core.FormatTagParser
import app.core.Id3TagResolver
import app.core.Id3VersionValue
import app.core.Id3v2VersionValue
import app.core.LabelMapping
import app.core.PreferenceStore
import app.core.PreferenceStoreBase
import app.core.Selection
import app.core.Span
import app.core.StoragePermissionSettings
import app.core.StorageVolumeResolver
import app.core.UriRequest
import app.core.FileStore
import com.evrizo.chuprin.tageditor.data.common.sdcard.permission.PermissionManagerImpl
import app.core.SummaryFormatter
import app.core.TrackData
import app.core.TrackFilterSetting
import app.core.TrackDataSource
import app.core.TrackQueries
import app.core.TrackRepository
import app.core.TagVersion
import app.core.VorbisTagMapper
import app.core.ValueProvider4
import app.core.observeLibraryTracks
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import org.jaudiotagger.tag.TagOptionSingleton

/**
 * The application's dependency root that the Application builds at start: it implements every
 * accessor of [AppComponent] over the app-wide objects, each made once. (`app.core.AppComponent5`,
 * the hand-expanded root, is out of the build; see the README.)
 *
 * Each accessor added to [AppComponent] is implemented below.
 */
class AppComponentImpl(val application: Application) : ValueProvider4 {

    /** The app's preferences, in the default shared preferences file. */
    val preferenceStore: PreferenceStore by lazy {
        // Every lazy object below that needs preferences reads this single instance.
        object : PreferenceStoreBase() {
            override val sharedPreferences: SharedPreferences =
                application.getSharedPreferences(application.packageName + "_preferences", Context.MODE_PRIVATE)
        }
    }

    /**
     * The MediaStore queries that the library flow and findByPath below both go through.
     */
    private val trackQueries by lazy { TrackQueries(CursorQueryHelper(application.contentResolver), AudioCursorMapper()) }
    private val trackFilterSetting by lazy { TrackFilterSetting(preferenceStore) }
    private val folderWhitelistSettings by lazy { FolderWhitelistSettings(preferenceStore) }

    /** The library's tracks inside the folders whitelist. */
    private val library: Span by lazy {
        // One flow of the whitelisted library; the artist and album repositories filter this same
        // flow instead of querying again.
        object : Span {
            override val tracks: Flow<List<TrackData>> = trackQueries.observeLibraryTracks(folderWhitelistSettings).asFlow()

            /**
             * The tracks of one artist, for example only the rows whose artistId equals the
             * argument; it re-emits whenever the library emits.
             */
            override fun findTracks(artistId: Long): Flow<List<TrackData>> =
                tracks.map { tracks -> tracks.filter { it.artistId == artistId } }

            /**
             * Runs a one-path batch query and returns its first row, or null when MediaStore has
             * no track at that path.
             */
            override fun findByPath(path: String): TrackData? = trackQueries.loadTracks(
                UriRequest.Batch(trackQueries.selectionForPaths(listOf(path)), listOf(path), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, TrackQueries.QUERY_COLUMNS)
            ).firstOrNull()
        }
    }
    /**
     * Each repository gets its own CallGrouper instance.
     */
    private val artistRepository by lazy { ArtistSource(CallGrouper(), library) }
    private val albumRepository by lazy {
        // Album tracks come from filtering the library flow by albumId, in the same way that
        // findTracks filters by artist.
        AlbumRepository(CallGrouper(), object : TrackDataSource {
            override fun allTracks(): Flow<List<TrackData>> = library.tracks

            override fun queryTrackPage(albumId: Long): Flow<List<TrackData>> =
                library.tracks.map { tracks -> tracks.filter { it.albumId == albumId } }
        })
    }

    /** The ID3 versions MP3 tags are read and written with, as the settings hold them. */
    private val id3Versions = object : FilenameTagPattern {
        private val version by lazy { Id3VersionValue(preferenceStore, LabelMapping(0)) }
        private val id3v2Version by lazy { Id3v2VersionValue(preferenceStore, ColumnMapping(2)) }

        // Read on every access, so a changed version setting applies to the next tag operation
        // without rebuilding the reader.
        override val selection: Selection
            get() = when (version.value) {
                // V1 gives an empty selection; V2 and BOTH carry the stored ID3v2 version.
                TagVersion.V1 -> Selection.Empty
                TagVersion.V2 -> Selection.Single(id3v2Version.value)
                TagVersion.BOTH -> Selection.Both(id3v2Version.value)
            }
    }

    /** Reads and writes the tags of audio files, each format with its own tag kind. */
    private val tagFileLoader: FileLoader by lazy {
        // Sets a process-wide jaudiotagger option before any reader exists. Being inside the lazy
        // block, it runs once, on the first getFileLoader call.
        TagOptionSingleton.getInstance().isAndroid = true
        // The parser picks the resolver for each format: ID3 driven by id3Versions, then FLAC,
        // Vorbis, and a generic audio file mapper.
        AudioTagReader(FormatTagParser(Id3TagResolver(id3Versions), FlacTagReader(), VorbisTagMapper(), AudioFileTagMapper()))
    }

    /**
     * Each accessor returns its lazy object, building it on the first call.
     */
    override fun application(): Application = application
    override fun preferenceStore(): PreferenceStore = preferenceStore
    override fun trackQueries(): TrackQueries = trackQueries
    override fun trackFilterSetting(): TrackFilterSetting = trackFilterSetting
    override fun folderWhitelistSettings(): FolderWhitelistSettings = folderWhitelistSettings
    override fun artistRepository(): ArtistRepository = artistRepository
    override fun albumRepository(): TrackRepository = albumRepository

    /**
     * Every get returns the Application itself as the Context.
     */
    override val contextProvider = Provider<Context> { application }

    /**
     * The same instance as preferenceStore().
     */
    override fun settings(): PreferenceStore = preferenceStore

    private val batchNotifier by lazy {
        // The summary lists one line per volume, the label then its formatted size in parentheses.
        // Notification titles are read from each item's titleRes.
        BatchNotifier(
            application,
            SummaryFormatter { volumes -> volumes.joinToString("\n") { "${it.label}: (${Formatter.formatFileSize(application, it.timestamp)})" } },
            NameFormatter { application.getString(it.titleRes) }
        )
    }
    /**
     * AbstractAppService takes its presenter from here, so every batch operation notifies through
     * this one notifier.
     */
    override val notificationPresenterProvider = Provider<NotificationPresenter> { batchNotifier }

    /**
     * The screen that queues a deletion and the service that takes it must share one store, which
     * the lazy guarantees.
     */
    private val deletionStore by lazy { Store<DeletionRequest>() }
    override val deletionStoreProvider = Provider { deletionStore }

    private val mediaCleaner by lazy { MediaCleaner(application) }
    /**
     * Both providers return the same MediaCleaner.
     */
    override val tagReaderProvider = Provider<MissingFileDeleter> { mediaCleaner }
    override val tagLoaderProvider = Provider<MissingFileDeleter> { mediaCleaner }

    private val scanStore by lazy { Store<ScanRequest>() }
    override val scanStoreProvider = Provider { scanStore }

    private val storageVolumes by lazy {
        // The system service is cast to a nullable type, so the resolver is given null when no
        // StorageManager is available.
        StorageVolumeResolver(application.getSystemService(Context.STORAGE_SERVICE) as StorageManager?)
    }
    override val fileFinderProvider = Provider { storageVolumes }

    /** The SD-card write grant and its status. */
    private val fileStore by lazy {
        // Shares the library flow, the storage volumes and the preferences with the rest of the
        // graph.
        PermissionManagerImpl(application, library, storageVolumes, StoragePermissionSettings(preferenceStore))
    }
    override fun getFileStore(): FileStore = fileStore

    /**
     * Same pattern as the deletion store: one instance each for renaming and tag editing requests,
     * shared by publisher and service.
     */
    private val renamingStore by lazy { Store<RenamingRequest>() }
    override val renamingStoreProvider = Provider { renamingStore }
    private val tagEditingStore by lazy { Store<TagEditingRequest>() }
    override val tagEditingStoreProvider = Provider { tagEditingStore }

    private val fileRenamer by lazy {
        // After each rename, the callback hands the old and new paths to the shared MediaCleaner's
        // deleteMissingFiles.
        FileRenamer(FileCleanupCallback { oldPath, newPath -> mediaCleaner.deleteMissingFiles(oldPath, newPath) })
    }
    override val fileRenamerProvider = Provider { fileRenamer }

    private val fileNameFormatter by lazy { FileNameFormatter() }
    override val nameFormatterProvider = Provider { fileNameFormatter }
    override fun getFileLoader(): FileLoader = tagFileLoader
    /**
     * The usage counts repository, backed by UsageMetricsDatabase and served through the
     * SizeRepository accessor.
     */
    private val usageMetrics by lazy { app.core.UsageMetricsRepository(app.core.UsageMetricsDatabase(application)) }
    override fun getSizeRepository(): app.core.SizeRepository = usageMetrics

    /** The billing pipeline: store connections, purchase verification at the server the settings name. */
    private val purchaseState by lazy {
        // One BillingErrorMapper is shared by the flow factory, the acknowledger and the owner;
        // each server error user gets its own ServerErrorMapper.
        val errors = BillingErrorMapper()
        // The base URL comes from a string resource. Calls run on the io scheduler through the
        // call adapter's scheduler.
        val verificationApi = Retrofit.Builder()
            .baseUrl(application.getString(R.string.verification_server_url))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(ApiService::class.java)
        PurchaseState(
            ServerErrorMapper(),
            FlowFactory(errors, ContextHolder2(application)),
            PurchaseAcknowledger(ServerErrorMapper(), errors, verificationApi),
            EditionRegistry(),
            PurchaseOwner(errors)
        )
    }
    override fun purchaseState(): PurchaseState = purchaseState
    /**
     * The online tag sources: Deezer, the iTunes-style search and MusicBrainz, and the search by
     * fingerprint (fpcalc, the lookup service, MusicBrainz), at the addresses the settings give.
     */
    private val onlineTagSearch by lazy {
        // services.create yields null for a service it cannot build. listOfNotNull then leaves
        // that source out, and the remaining sources still work.
        val services = OnlineServices()
        val musicBrainz = services.create("musicbrainz", app.core.MusicBrainzApi::class.java)
        val sources = listOfNotNull(
            services.create("deezer", app.core.MusicApi::class.java)?.let { app.core.DeezerTrackSearchRepository(app.core.TrackNumberParser(), it) },
            services.create("itunes", app.core.SearchApi2::class.java)?.let { app.core.TagSearchRepository(it) },
            musicBrainz?.let { app.core.MusicBrainzTagMatchRepository(it, app.core.EntryFactory()) }
        )
        // The fingerprint search exists only when both the fingerprint service and MusicBrainz
        // were created; otherwise it is null. A missing client setting becomes an empty string.
        val fingerprint = services.create("fingerprint", app.core.RecordingSearchApi::class.java)?.let { recordings ->
            musicBrainz?.let {
                FingerprintTagSearch(app.core.FingerprintLookup(application, com.google.gson.Gson()), recordings, it, services.setting("fingerprint_client").orEmpty())
            }
        }
        val records = app.core.PreferenceBinder(preferenceStore)
        val mode = app.core.TagMatchesSearchModePreference(preferenceStore, ColumnMapping(3))
        // The lambda decides the fingerprint mode each time OnlineTagSearch calls it, so a
        // purchase counts without rebuilding anything.
        OnlineTagSearch(sources, Connectivity(application), services, fingerprint) {
            // The fingerprint feature's premium check: its search modes count while it is bought.
            val bought = listOf(app.core.ProductEdition.FULL_VERSION, app.core.ProductEdition.AUDIO_FINGERPRINTING)
                .any { records.getText(it).isNotEmpty() }
            // Unless one of the two editions has a non-empty stored record, the stored mode is
            // ignored and fingerprinting is disabled.
            if (bought) mode.value else app.core.FingerprintMode.FINGERPRINT_DISABLED
        }
    }
    override fun onlineTagSearch(): OnlineTagSearch = onlineTagSearch
    /**
     * One renaming patterns database, reused below by the genre database.
     */
    private val renamingPatterns by lazy { RenamingPatternsDatabase(application) }
    override fun renamingPatterns(): RenamingPatternsDatabase = renamingPatterns
    /**
     * Editable tag fields come from the Room database, through the DAO, turned into models by the
     * mapper.
     */
    private val editableTagFieldRepository by lazy { app.core.EditableTagFieldRepository(app.core.EditableTagFieldDao(app.core.AppDatabase(application)), app.core.EditableTagFieldMapper()) }
    override fun editableTagFieldRepository(): app.core.EditableTagFieldRepository = editableTagFieldRepository
    /** The stored sort of each list, under the list's prefix. */
    private val sortingPreferences by lazy {
        // All five sorters share one SortOrderOptions and the preference store.
        val options = app.core.SortOrderOptions()
        mapOf(
            app.core.ListType.TRACKS_LIST to app.core.AlbumOrTrackList.Tracks(preferenceStore, options, LabelMapping(3)),
            app.core.ListType.ALBUMS_LIST to app.core.AlbumOrTrackList.Albums(preferenceStore, options, LabelMapping(2)),
            app.core.ListType.ARTISTS_LIST to app.core.TagGroupSource(preferenceStore, options, ColumnMapping(4)),
            app.core.ListType.FOLDERS_LIST to app.core.TagGroupSource(preferenceStore, options, ColumnMapping(5), null),
            app.core.ListType.ALBUM_TRACKS to app.core.SearchAdapter(preferenceStore, options, app.core.OptionsProvider(3))
        )
    }
    /**
     * getValue throws for a ListType that has no entry in the map above.
     */
    override fun sortingPreferences(listType: app.core.ListType): app.core.SortingPreferences<app.core.MarkerInterface> =
        sortingPreferences.getValue(listType)

    private val genreRepository by lazy {
        // The genre DAO comes from AutoTaggerDatabase, which is built over the shared renaming
        // patterns database.
        app.core.GenreRepository(com.evrizo.chuprin.tageditor.data.common.database.AutoTaggerDatabase(application, renamingPatterns).genreDao())
    }
    override fun genreRepository(): app.core.TagListFlowProvider = genreRepository
}
