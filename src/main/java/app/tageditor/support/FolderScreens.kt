package app.tageditor.support

import android.content.Context
import android.os.Environment
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.FilePathSegment
import app.core.FolderWhitelistSettings
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.folders.picker.model.store.FolderPickerEvent
import com.evrizo.chuprin.tageditor.app.folders.whitelist.model.store.FoldersWhitelistEvent
import io.reactivex.disposables.Disposable
import java.io.File

/** A row of the folders whitelist. */
interface WhitelistItem : ListItem

/** The row shown while no folder is whitelisted. */
data class WhitelistHeaderItem(@DrawableRes val icon: Int, @StringRes val title: Int, @StringRes val description: Int) :
    WhitelistItem {
    override val id: Any get() = title
}

/** A whitelisted folder; [exists] is false once the folder is gone from the device. */
data class FoldersWhitelistItem(val name: String, val path: String, val exists: Boolean) : WhitelistItem {
    override val id: Any get() = path
}

/** What the user does on the folders whitelist. */
sealed class FoldersWhitelistUiEvent {
    class DeleteFolder(val item: FoldersWhitelistItem) : FoldersWhitelistUiEvent()
    class ConfirmDelete(val event: FoldersWhitelistEvent.Delete) : FoldersWhitelistUiEvent()
    object AddFolder : FoldersWhitelistUiEvent()
}

/**
 * The folders whitelist (setting `folders_whitelist`): its rows follow the stored folders; a
 * deletion is confirmed first; adding opens the folder picker.
 */
class FoldersWhitelistViewModel(private val settings: FolderWhitelistSettings) : ViewModel() {

    private val items = MutableLiveData<List<WhitelistItem>>()
    private val events = EventLiveData<FoldersWhitelistEvent>()
    private val subscription: Disposable = settings.foldersWhitelist.observer.subscribe { paths ->
        items.postValue(if (paths.isEmpty()) {
            listOf(
                WhitelistHeaderItem(
                    R.drawable.ic_folder,
                    R.string.zero_data_no_whitelist_folders_title,
                    R.string.zero_data_no_whitelist_folders_description
                )
            )
        } else {
            paths.sorted().map { path -> File(path).let { FoldersWhitelistItem(it.name, it.absolutePath, it.exists()) } }
        })
    }

    val itemsFlow: LiveData<List<WhitelistItem>> get() = items
    val eventFlow: LiveData<FoldersWhitelistEvent> get() = events
    val eventsRelay = Relay()

    inner class Relay {
        fun send(event: FoldersWhitelistUiEvent) = when (event) {
            is FoldersWhitelistUiEvent.DeleteFolder -> events.setValue(FoldersWhitelistEvent.Delete(event.item.name, event.item.path))
            is FoldersWhitelistUiEvent.ConfirmDelete -> {
                settings.foldersWhitelist.value = settings.foldersWhitelist.value - event.event.folderPath
            }
            FoldersWhitelistUiEvent.AddFolder -> events.setValue(FoldersWhitelistEvent.Add)
        }
    }

    override fun onCleared() = subscription.dispose()
}

/** Draws the zero-data row of the whitelist. */
class HeaderItemRenderer(viewType: Int) :
    ViewRenderer<WhitelistHeaderItem>(viewType, WhitelistHeaderItem::class.java, R.layout.cell_zero_data) {
    override fun bind(item: WhitelistHeaderItem, holder: RecyclerView.ViewHolder) {
        holder.itemView.findViewById<AppCompatImageView>(R.id.imageView).setImageResource(item.icon)
        holder.itemView.findViewById<AppCompatTextView>(R.id.titleTextView).setText(item.title)
        holder.itemView.findViewById<AppCompatTextView>(R.id.messageTextView).setText(item.description)
    }
}

/** Draws a whitelisted folder: its name, its path, and the delete icon. */
class FolderItemRenderer(viewType: Int, private val onClick: ((FoldersWhitelistItem) -> Unit)?) :
    ViewRenderer<FoldersWhitelistItem>(viewType, FoldersWhitelistItem::class.java, R.layout.cell_whitelist_folder) {
    override fun bind(item: FoldersWhitelistItem, holder: RecyclerView.ViewHolder) {
        holder.itemView.findViewById<AppCompatTextView>(R.id.nameTextView).text = item.name
        holder.itemView.findViewById<AppCompatTextView>(R.id.pathTextView).text = item.path
        holder.itemView.alpha = if (item.exists) 1f else 0.5f
        onClick?.let { click -> holder.itemView.setOnClickListener { click(item) } }
    }
}

/** A row of the folder picker. */
interface PickerItem : ListItem

/** A child folder of the shown folder. */
data class FolderItem(val segment: FilePathSegment, val date: String) : PickerItem {
    override val id: Any get() = segment
}

/** The row shown when the shown folder has no child folders. */
object FolderStubItem : PickerItem {
    override val id: Any get() = R.string.zero_data_folder_picker_no_child_folders_title
}

/** A folder of the path to the shown folder. */
data class PathSegmentItem(val segment: FilePathSegment) : PickerItem {
    override val id: Any get() = segment
}

/** The separator between two folders of the path. */
data class PathSeparatorItem(val after: FilePathSegment) : PickerItem {
    override val id: Any get() = "/" + after.absolutePath
}

/** What the user does on the folder picker. */
sealed class FolderPickerIntent {
    class FolderClick(val item: FolderItem) : FolderPickerIntent()
    class SegmentClick(val item: PathSegmentItem) : FolderPickerIntent()
    object BackClick : FolderPickerIntent()
    object SelectClick : FolderPickerIntent()
}

/** What the folder picker shows. */
data class FolderPickerViewModelState(
    val currentDirectoryFilesPath: List<PickerItem>,
    val currentDirectoryPathSegments: List<PickerItem>,
    val isLoading: Boolean
)

/**
 * The folder picker: walks the device's folders from the root (the external storage), a folder
 * click going down, a path click or back going up (back at the root closes); choosing adds the
 * shown folder to the folders whitelist and closes.
 */
class FolderPickerViewModel(
    private val settings: FolderWhitelistSettings = AppComponent.Holder.instance!!.folderWhitelistSettings()
) : ViewModel() {

    private val root = FilePathSegment(Environment.getExternalStorageDirectory().name, ROOT)
    private var segments = listOf(root)
    private val state = MutableLiveData<FolderPickerViewModelState>()
    private val events = EventLiveData<FolderPickerEvent>()

    val stateLiveData: LiveData<FolderPickerViewModelState> get() = state
    val eventLiveData: LiveData<FolderPickerEvent> get() = events
    val store = Store()

    init {
        open(root)
    }

    inner class Store {
        fun dispatch(intent: FolderPickerIntent) = when (intent) {
            is FolderPickerIntent.FolderClick -> open(intent.item.segment)
            is FolderPickerIntent.SegmentClick -> open(intent.item.segment)
            FolderPickerIntent.BackClick -> if (segments.size == 1) {
                events.setValue(FolderPickerEvent.Close)
            } else {
                segments = segments.dropLast(1)
                open(segments.last())
            }
            FolderPickerIntent.SelectClick -> {
                settings.foldersWhitelist.value = settings.foldersWhitelist.value + fileOf(segments.last()).absolutePath
                events.setValue(FolderPickerEvent.Close)
            }
        }
    }

    /** Shows [segment]'s child folders: a new folder goes below the path, a folder of it cuts the path there. */
    private fun open(segment: FilePathSegment) {
        segments = if (segment in segments) segments.dropLastWhile { it != segment } else segments + segment
        val folders = fileOf(segment).listFiles { file -> file.isDirectory && !file.isHidden }.orEmpty().sortedBy { it.name.lowercase() }
        val cells = if (folders.isEmpty()) {
            listOf(FolderStubItem)
        } else {
            folders.map { FolderItem(FilePathSegment(it.name, it.absolutePath), java.text.DateFormat.getDateInstance().format(it.lastModified())) }
        }
        val path = segments.flatMapIndexed { index, it ->
            if (index == 0) listOf(PathSegmentItem(it)) else listOf(PathSeparatorItem(it), PathSegmentItem(it))
        }
        state.value = FolderPickerViewModelState(cells, path, false)
    }

    private fun fileOf(segment: FilePathSegment): File =
        if (segment.isRoot()) Environment.getExternalStorageDirectory() else File(segment.absolutePath!!)

    private companion object {
        const val ROOT = "root"
    }
}

/** Draws a child folder: its name and date. */
class FolderRenderer : ViewRenderer<FolderItem>(1, FolderItem::class.java, R.layout.cell_picker_folder) {
    override fun bind(item: FolderItem, holder: RecyclerView.ViewHolder) {
        holder.itemView.findViewById<AppCompatTextView>(R.id.nameTextView).text = item.segment.name
        holder.itemView.findViewById<AppCompatTextView>(R.id.dateTextView).text = item.date
    }
}

/** Draws the row of a folder without child folders. */
class FolderStubRenderer(viewType: Int) : ViewRenderer<FolderStubItem>(viewType, FolderStubItem::class.java, R.layout.cell_zero_data) {
    override fun bind(item: FolderStubItem, holder: RecyclerView.ViewHolder) {
        holder.itemView.findViewById<AppCompatImageView>(R.id.imageView).setImageResource(R.drawable.ic_folder)
        holder.itemView.findViewById<AppCompatTextView>(R.id.titleTextView).setText(R.string.zero_data_folder_picker_no_child_folders_title)
    }
}

/** Draws a folder of the path. */
class PathSegmentRenderer : ViewRenderer<PathSegmentItem>(4, PathSegmentItem::class.java, R.layout.cell_file_path_segment) {
    override fun bind(item: PathSegmentItem, holder: RecyclerView.ViewHolder) {
        (holder.itemView as AppCompatTextView).text = item.segment.name
    }
}

/** Draws the separator between two folders of the path. */
class PathSeparatorRenderer(viewType: Int) : ViewRenderer<PathSeparatorItem>(viewType, PathSeparatorItem::class.java, R.layout.cell_file_path_segment) {
    override fun bind(item: PathSeparatorItem, holder: RecyclerView.ViewHolder) {
        (holder.itemView as AppCompatTextView).text = "/"
    }
}

/** A vertical list. */
fun Fragment.applyConfig(list: RecyclerView) {
    list.layoutManager = LinearLayoutManager(list.context)
}

fun RecyclerView.setVerticalLayoutManager() {
    layoutManager = LinearLayoutManager(context)
}

fun RecyclerView.setHorizontalLayoutManager() {
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
}

/** Waits with the enter transition until the view is drawn; the shared element moves in. */
fun Fragment.prepareEnterTransition() {
    postponeEnterTransition()
    setupTransitions()
}

fun Fragment.startEnterTransitionOnPreDraw(view: View) {
    OneShotPreDrawListener.add(view) { startPostponedEnterTransition() }
}

fun Context.dpToPx(dp: Int): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)

/** A click's feedback: a light vibration. */
fun View.tap() {
    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
}

fun View.onViewClicked() = tap()

fun Fragment.onBackPressedCompat() {
    requireActivity().onBackPressedDispatcher.onBackPressed()
}

/** Makes a `when` over a sealed class a statement that must cover every case. */
fun Any?.exhaustive() = Unit
