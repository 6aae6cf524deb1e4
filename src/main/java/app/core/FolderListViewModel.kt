/*
 * Keeps the opened path in a behavior subject that the segment bar setter and the list flow both
 * read. The list is rebuilt whenever the path, either folder option, the library's tracks or the
 * sorting params change, on the io scheduler, and is pushed through setListData. Opening a folder
 * or a segment also stores it through LastFolderStorage when remembering is on. restoreSegments
 * reads that value back once, while the view model is built, to pick the starting path.
 */
package app.core

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evrizo.chuprin.tageditor.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.text.DateFormat
import timber.log.Timber

/**
 * The folders tab: the storage volumes at the root, then the folders and the library's music files
 * of the opened folder, with the path from the root as the segment bar, sorted by the list's stored
 * criterion (name, size or date modified) and direction. The stored options order folders first,
 * hide folders without music and remember the last opened folder.
 */
class FolderListViewModel(
    val resources: Resources,
    store: PreferenceStore,
    private val storage: StorageVolumeResolver,
    private val queries: TrackQueries,
    private val sorting: SortingPreferences<MarkerInterface>
) : HomeListPresenter<ListData>(resources) {

    val preferences = FolderListPreferences(store)
    /**
     * These three aliases and preferences.preferences all return the same FolderListPreferences
     * object.
     */
    val showFoldersFirstHolder get() = preferences
    val showOnlyWithMusicHolder get() = preferences
    val selectionState get() = preferences
    val showFoldersFirst get() = preferences.showFoldersFirst()
    val showOnlyWithMusic get() = preferences.showOnlyFoldersWithMusic()
    val lastFolderStorage = LastFolderStorage()

    private val rootPath = FilePathSegment(resources.getString(R.string.folders), "root")

    /**
     * restoreSegments reads preferences, rootPath and storage, so this line must stay below those
     * fields or it would run before they are set.
     */
    private val segments = BehaviorSubject.createDefault(restoreSegments())

    /** The path from the root to the opened folder; setting it opens its last segment. */
    var filePathSegments: List<FilePathSegment>
        get() = segments.value!!
        set(value) {
            // The subject is updated before the bar cells, and only the last segment's cell is
            // marked as current.
            segments.onNext(value)
            rootFoldersFlow.value = value.mapIndexed { index, segment ->
                FilePathSegmentCell(segment.name, index == value.lastIndex, segment)
            }
        }

    /** The opened folder. */
    val rootSegment: FilePathSegment get() = filePathSegments.last()

    val rootFoldersFlow = MutableLiveData<List<Item>>()

    /**
     * Runs the setter once so the bar is filled at start; it must stay below rootFoldersFlow,
     * which the setter writes.
     */
    init {
        filePathSegments = segments.value!!
    }

    fun isRememberLastFolderEnabled(): Boolean = preferences.rememberLastFolder().value

    fun loadMusic(hasPermission: Boolean) = updateContentState(hasPermission)

    fun goToDir(folder: FileNode.FolderNode?) {
        // A null folder leaves the path unchanged.
        val node = folder ?: return
        val segment = FilePathSegment(node.name, node.absolutePath)
        if (isRememberLastFolderEnabled()) lastFolderStorage.save(segment)
        filePathSegments = filePathSegments + segment
    }

    /** Opens a segment of the bar: the path is cut after it. */
    fun openSegment(segment: FilePathSegment) {
        val index = filePathSegments.indexOf(segment)
        // A segment not in the path, or the one already open, does nothing. With [root, sdcard,
        // Music], tapping sdcard (index 1) keeps take(2) = [root, sdcard].
        if (index < 0 || index == filePathSegments.lastIndex) return
        if (isRememberLastFolderEnabled()) lastFolderStorage.save(segment)
        filePathSegments = filePathSegments.take(index + 1)
    }

    override fun createCurrentScreen(): Disposable {
        // All library tracks, keyed by absolute path (a null path becomes ""), so folder files can
        // be matched to tracks.
        val tracks = queries.contentSource
            .observeQuery(queries.selectionForFilter(TrackFilter2.ALL_TRACKS, emptySet()), queries.mapper::readSong)
            .toObservable()
            .map { list -> list.filterNotNull().associateBy { it.absolutePath.orEmpty() } }
        // Each emission pairs a key of (open folder, folders first, only music) with the built
        // items, so the scan below can compare keys.
        return Observable.combineLatest(segments, showFoldersFirst.asFlow(), showOnlyWithMusic.asFlow(), tracks, sorting.params,
            Function5<List<FilePathSegment>, Boolean, Boolean, Map<String, TrackData>, SortingParams<MarkerInterface>, kotlin.Pair<Any, List<Item>>> { path, foldersFirst, onlyMusic, library, params ->
                Triple(path.last(), foldersFirst, onlyMusic) to buildItems(path.last(), foldersFirst, onlyMusic, library, params)
            })
            // The same folder listed again after an option changed is shown from the top.
            .scan(kotlin.Pair<Any?, ListData?>(null, null)) { previous, (key, items) ->
                val reset = previous.first is Triple<*, *, *> && (previous.first as Triple<*, *, *>).first == (key as Triple<*, *, *>).first && previous.first != key
                // An empty folder shows the zero data info instead. The null seed pair is emitted
                // first by scan and dropped by skip(1), so the second component is never null by
                // the time it is read.
                key to if (items.isEmpty()) createListData(listOf(createZeroDataInfo()))
                else HomeListData(items, reset, getCellsCountSubtitle(items.size))
            }
            .skip(1)
            .map { it.second!! }
            .subscribeOn(Schedulers.io())
            .subscribe(::setListData, Timber::e)
    }

    private fun buildItems(segment: FilePathSegment, foldersFirst: Boolean, onlyMusic: Boolean, library: Map<String, TrackData>, params: SortingParams<MarkerInterface>): List<Item> {
        // At the root the children are the storage volumes, otherwise the folder's entries on
        // disk.
        val children = if (segment.isRoot()) storage.storageVolumes else segment.toFile().children
        // With onlyMusic, a folder stays only if some library path lies beneath it; the appended
        // separator keeps /Music from matching /MusicOld/a.mp3.
        val folders = children.filterIsInstance<FileNode.FolderNode>()
            .filter { folder -> !onlyMusic || library.keys.any { it.startsWith(folder.absolutePath + File.separator) } }
            .map { folder ->
                MediaFolderCell(folder.name, folder.absolutePath,
                    DateFormat.getDateInstance().format(folder.lastModified), folder,
                    FilePathSegment(folder.name, folder.absolutePath))
            }
        // Files not found in the library are left out.
        val files = children.filterIsInstance<FileNode.FileItem>().mapNotNull { library[it.absolutePath] }
            .map { track -> trackCell(track, resources, null) }
        // Items are either folder cells or track cells, and any other type makes the cast throw; a
        // null path gives an empty File.
        val fileOf = { item: Item -> File(((item as? MediaFolderCell)?.absolutePath ?: (item as TrackCell).absolutePath).orEmpty()) }
        val byCriterion: Comparator<Item> = when (params.criteria) {
            SortKey.FILE_SIZE -> compareBy { fileOf(it).length() }
            SortKey.DATE_MODIFIED -> compareBy { fileOf(it).lastModified() }
            else -> compareBy { fileOf(it).name.lowercase() }
        }
        // Descending reverses the whole comparator, so for names Z comes before A.
        val order = if (params.direction == SortOrder.DESCENDING) byCriterion.reversed() else byCriterion
        // With folders first, the two groups are sorted separately and joined; otherwise they are
        // sorted as one list.
        return if (foldersFirst) folders.sortedWith(order) + files.sortedWith(order)
        else (folders + files).sortedWith(order)
    }

    /**
     * The path of the opened folder, read back as segments from the storage volume that holds it.
     */
    private fun restoreSegments(): List<FilePathSegment> {
        val path = preferences.lastFolderSegments().value
        // Falls back to the root alone when remembering is off, nothing was stored, or the stored
        // path is no longer a directory.
        if (!isRememberLastFolderEnabled() || path.isEmpty() || !File(path).isDirectory) return listOf(rootPath)
        val volume = storage.storageVolumes.firstOrNull { path == it.absolutePath || path.startsWith(it.absolutePath + File.separator) }
            ?: return listOf(rootPath)
        // Walks up the parents until they get shorter than the volume path. For volume
        // /storage/emulated/0 and path /storage/emulated/0/Music/Rock this gives [root, 0, Music,
        // Rock].
        return listOf(rootPath) + generateSequence(File(path)) { it.parentFile }
            .takeWhile { it.absolutePath.length >= volume.absolutePath.length }
            .map { FilePathSegment(it.name, it.absolutePath) }
            .toList().reversed()
    }

    inner class LastFolderStorage {
        fun save(segment: FilePathSegment) {
            // The root is stored as "", which restoreSegments reads back as the root alone.
            preferences.lastFolderSegments().set(if (segment.isRoot()) "" else segment.absolutePath.orEmpty())
        }
    }
}

/**
 * The folders tab's stored options.
 */
class FolderListPreferences(private val store: PreferenceStore) {
    private val showFoldersFirst = ShowFoldersFirstPreference(store)
    private val showOnlyFoldersWithMusic = ShowOnlyFoldersWithMusicPref(store)
    /**
     * Remembering defaults to off, and the stored last folder defaults to "".
     */
    private val rememberLastFolder = object : ObservableValue3<Boolean>(store) {
        override fun createSource() = store.getBoolean("remember_last_folder_enabled", false)
    }
    private val lastFolder = object : ObservableValue3<String>(store) {
        override fun createSource() = store.getString("last_folder", "")
    }

    val preferences get() = this

    fun showFoldersFirst() = showFoldersFirst
    fun showOnlyFoldersWithMusic() = showOnlyFoldersWithMusic
    fun rememberLastFolder() = rememberLastFolder
    fun lastFolderSegments() = lastFolder
}
