package app.tageditor.support

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.AndroidUtils
import app.core.BatchTagEditingUiControlsState
import app.core.CaseTransformModeCell
import app.core.CaseTransformingOptionCell
import app.core.FileLoader
import app.core.FlagPair
import app.core.ForegroundServiceLauncher
import app.core.HeaderCell
import app.core.Item
import app.core.LoadMode
import app.core.TagField
import app.core.TagValueTransformingOptions
import app.core.TagsUpdatingData
import app.core.TransformingMode
import app.core.TypefaceHolder
import com.bumptech.glide.Glide
import com.evrizo.chuprin.tageditor.R
import java.io.ByteArrayOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The batch tag editor's state: reads the tags of the files at [paths], shows each field with the
 * value the files share or as different, in the order of [fields], keeps the user's edits and the
 * chosen case transform and, on save, hands the edited fields (and the cover art change) to the
 * batch tag editing operation, which writes them into every file.
 */
class BatchTagEditingViewModel(
    private val paths: List<String>,
    private val fields: List<TagField>,
    private val tagReader: FileLoader,
    private val context: Context,
    private val operation: ForegroundServiceLauncher<TagEditingRequest>
) : ViewModel() {

    private val worker: ExecutorService = Executors.newSingleThreadExecutor()

    /** The value each field has in all files, or null when the files hold different values. */
    private var commonValues: Map<TagField, String?> = emptyMap()
    private val edits = LinkedHashMap<TagField, String>()
    private var commonArtwork: ByteArray? = null
    private var artworkDeleted = false
    private var newArtwork: ByteArray? = null
    private var loadMode: LoadMode = LoadMode.Identity

    val cells: LiveData<TagFieldCells> = MutableLiveData(TagFieldCells.Loading)
    val uiControlsState: LiveData<BatchTagEditingUiControlsState> = MutableLiveData(BatchTagEditingUiControlsState())
    /** What the cover art view shows: the image's bytes, or null for none. */
    val coverArt: LiveData<ByteArray?> = MutableLiveData()
    val events: LiveData<Event> = EventLiveData()
    /** The case options, and with a transform chosen the tags it changes. */
    val caseTransformingCells: LiveData<List<Item>> = MutableLiveData()

    init {
        worker.execute { load() }
        showCaseTransforms()
    }

    private fun load() {
        val files = paths.mapNotNull { path ->
            try {
                tagReader.loadPath(path).let { it.readTags(FlagPair.ALL_SET) to it.readArtwork() }
            } catch (e: Exception) {
                app.core.ErrorLog.record(e)
                null
            }
        }
        commonValues = TagField.VALUES.associateWith { field -> files.map { it.first.getTagFieldValue(field) }.distinct().singleOrNull() }
        val artworks = files.map { it.second }
        commonArtwork = artworks.firstOrNull()?.takeIf { first -> artworks.all { it != null && it.contentEquals(first) } }
        (coverArt as MutableLiveData).postValue(commonArtwork)
        showCells()
    }

    private fun showCells() {
        (cells as MutableLiveData).postValue(TagFieldCells.Ready(fields.map { field ->
            val common = commonValues[field]
            val edit = edits[field]
            EditableTagFieldCell(
                field,
                edit ?: common.orEmpty(),
                TrackEditingViewModel.HINTS.getValue(field),
                field in changedTags(),
                isDifferent = common == null && edit.isNullOrEmpty()
            )
        }))
    }

    fun updateTagField(field: TagField, value: String) {
        edits[field] = value
        refreshControls()
    }

    /**
     * The edited fields whose value differs from what the files show; a field the files hold
     * different values of counts only once it is given a value.
     */
    private fun changedTags(): Map<TagField, String> =
        edits.filter { (field, value) -> value != commonValues[field].orEmpty() }

    private fun hasChanges(): Boolean = changedTags().isNotEmpty() || artworkDeleted || newArtwork != null ||
        (loadMode as? LoadMode.Transform)?.transformingMode == TransformingMode.ALL

    private fun refreshControls(message: String? = (uiControlsState.value ?: BatchTagEditingUiControlsState()).message) {
        (uiControlsState as MutableLiveData).postValue(
            BatchTagEditingUiControlsState(message = message, saveButtonEnabled = hasChanges(), closeMessageIconIsVisible = !message.isNullOrEmpty())
        )
    }

    fun closeMessage() = refreshControls("")

    /**
     * Chooses the case the save writes the tags in; a transform changes all tags until another
     * mode is chosen.
     */
    fun caseTransformChosen(case: TagValueTransformingOptions.CaseTransform) {
        loadMode = if (case == TagValueTransformingOptions.CaseTransform.NO_TRANSFORM) LoadMode.Identity
        else LoadMode.Transform(case, (loadMode as? LoadMode.Transform)?.transformingMode ?: TransformingMode.ALL)
        showCaseTransforms()
        refreshControls()
    }

    fun transformingModeChosen(mode: TransformingMode) {
        loadMode = (loadMode as? LoadMode.Transform)?.copy(transformingMode = mode) ?: return
        showCaseTransforms()
        refreshControls()
    }

    private fun showCaseTransforms() {
        val mode = (loadMode as? LoadMode.Transform)?.transformingMode
        (caseTransformingCells as MutableLiveData).postValue(
            listOf<Item>(HeaderCell(context.getString(R.string.tag_case_transforming_subheader))) +
                TagValueTransformingOptions.CaseTransform.VALUES.map {
                    CaseTransformingOptionCell(context.getString(TypefaceHolder.CASE_TITLES.getValue(it)), it == loadMode.caseOption, it)
                } +
                if (mode == null) emptyList() else listOf(HeaderCell(context.getString(R.string.batch_tags_edit_case_transforming_mode_subheader))) +
                    TransformingMode.values().map {
                        val title = if (it == TransformingMode.ALL) R.string.batch_tags_edit_case_transforming_mode_all_tags
                        else R.string.batch_tags_edit_case_transforming_mode_only_changed_tags
                        CaseTransformModeCell(context.getString(title), it == mode, it)
                    }
        )
    }

    fun coverArtClicked() {
        send(Event.CoverArtMenu(ChoiceDialog.Args(
            R.string.batch_tags_edit_cover_art_menu_title,
            listOf(
                PrimaryDialogChoice(R.string.batch_tags_edit_cover_art_menu_pick_from_gallery, R.drawable.ic_pick_image, COVER_PICK),
                PrimaryDialogChoice(R.string.batch_tags_edit_cover_art_menu_paste_url, R.drawable.ic_insert_link, COVER_PASTE_URL),
                PrimaryDialogChoice(R.string.batch_tags_edit_cover_art_menu_delete, R.drawable.ic_delete, COVER_DELETE),
                PrimaryDialogChoice(R.string.batch_tags_edit_cover_art_menu_restore_default, R.drawable.ic_restore, COVER_RESTORE)
            )
        )))
    }

    fun coverArtChoiceMade(choice: Int) {
        when (choice) {
            COVER_PICK -> send(Event.PickImage)
            COVER_PASTE_URL -> worker.execute {
                // An empty clipboard leaves the cover art as it is.
                val url = AndroidUtils.getClipboardManager(context)?.primaryClip
                    ?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString().orEmpty()
                if (url.isNotEmpty()) setNewArtwork { download(url) }
            }
            COVER_DELETE -> {
                artworkDeleted = true
                newArtwork = null
                (coverArt as MutableLiveData).postValue(null)
                refreshControls(context.getString(R.string.batch_tags_edit_cover_arts_will_be_deleted_message))
            }
            COVER_RESTORE -> {
                artworkDeleted = false
                newArtwork = null
                (coverArt as MutableLiveData).postValue(commonArtwork)
                refreshControls("")
            }
        }
    }

    fun imagePicked(imagePath: String) = setNewArtwork {
        context.contentResolver.openInputStream(Uri.parse(imagePath))!!.use { it.readBytes() }
    }

    /**
     * Reads a new cover art with [read] on the worker, shows it and marks it for saving; a failed
     * read leaves the cover art as it is.
     */
    private fun setNewArtwork(read: () -> ByteArray) {
        worker.execute {
            val bytes = try {
                read()
            } catch (e: Exception) {
                null
            }
            if (bytes != null) {
                newArtwork = bytes
                artworkDeleted = false
                (coverArt as MutableLiveData).postValue(bytes)
                refreshControls("")
            }
        }
    }

    /** The image at [url], as PNG bytes. */
    private fun download(url: String): ByteArray {
        val bitmap = Glide.with(context).asBitmap().skipMemoryCache(true).load(url)
            .submit(Int.MIN_VALUE, Int.MIN_VALUE).get()
        return ByteArrayOutputStream().also { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
            .toByteArray()
    }

    /**
     * Starts writing the changed fields, in the chosen case, and the cover art change into every
     * file; the operation reports its progress and result.
     */
    fun save() {
        if (!hasChanges()) return
        val tags = TagsUpdatingData(changedTags())
        operation.launch(TagEditingRequest(paths.associateWith { tags }, artworkDeleted, newArtwork, loadMode))
    }

    private fun send(event: Event) {
        (events as MutableLiveData).postValue(event)
    }

    override fun onCleared() {
        worker.shutdown()
    }

    /** What the screen is asked to show or start. */
    sealed class Event {
        class CoverArtMenu(val args: ChoiceDialog.Args) : Event()
        object PickImage : Event()
    }

    private companion object {
        const val COVER_DELETE = 2
        const val COVER_PASTE_URL = 3
        const val COVER_RESTORE = 4
        const val COVER_PICK = 5
    }
}
