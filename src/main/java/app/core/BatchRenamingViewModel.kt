/*
 * Keeps the renaming screen's state in live data: the chosen pattern, an unsaved custom pattern
 * and the tags of each file. The pattern list and the preview are worked out again whenever any of
 * these change. UI input comes in through intents and is sent on by handle. Tags are read once, on
 * an io thread, when the model is built, and are delivered on the main thread; until then the
 * preview is empty and save renames nothing. One-off messages go to events for the parameters page
 * and to screenEvents to close the screen.
 */
package app.core

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tageditor.support.EventLiveData
import app.tageditor.support.ListItem
import app.tageditor.support.PatternItem
import app.tageditor.support.PreviewItem
import app.tageditor.support.RenamingPatternsDatabase
import app.tageditor.support.RenamingRequest
import app.tageditor.support.Store
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.batchoperation.model.service.BatchRenamingOperationForegroundService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The batch renaming screen: the files of [paths] get new names made from a renaming pattern and
 * their tags. The stored patterns come from [patternsDatabase]; a custom pattern (a feature of the
 * extended version) is used for this renaming and stored once the files are renamed by it. Leading
 * zeros of track numbers follow the renaming settings in [settings]. Save hands the new names to
 * the renaming service.
 */
class BatchRenamingViewModel(
    private val application: Application,
    private val paths: List<String>,
    private val patternsDatabase: RenamingPatternsDatabase,
    private val fileLoader: FileLoader,
    private val settings: SettingsPreferences,
    private val extendedVersionPurchased: () -> Boolean,
    private val renamingStore: Store<RenamingRequest>
) : ViewModel() {

    /**
     * handle sets live data through value, which LiveData allows only on the main thread, so
     * events must arrive there.
     */
    val intents: Consumer<UiEvent2> = Consumer { handle(it) }

    val events: LiveData<BatchRenamingEvent.Params> = EventLiveData()
    val screenEvents: LiveData<BatchRenamingEvent> = EventLiveData()

    private val chosen = MutableLiveData<RenamingPattern?>()
    private val temporaryPattern = MutableLiveData<RenamingPattern?>()
    private val tags = MutableLiveData<Map<String, AudioFileTags>>()

    val leadingZeroStatus: LiveData<Limits> = MutableLiveData(settings.read().leadingZeroStatus)

    /**
     * A custom pattern is listed first, and only while no stored pattern has the same text; it is
     * the only row whose last flag is false. Example: stored A and B, temporary C, chosen C gives
     * rows C (selected), A, B.
     */
    val patterns: LiveData<List<ListItem>> = MediatorLiveData<List<ListItem>>().apply {
        val update = {
            val stored = patternsDatabase.patterns.value.orEmpty()
            val temporary = temporaryPattern.value?.takeIf { custom -> stored.none { it.value == custom.value } }
            value = (listOfNotNull(temporary) + stored).map {
                PatternItem(it, it.value == chosen.value?.value, it !== temporary)
            }
        }
        // When the stored list changes, the choice is reset if nothing is chosen yet or if a
        // chosen stored pattern is gone, for example after deletePattern. The temporary pattern
        // wins over the first stored one, and an empty store with no temporary pattern leaves
        // null.
        addSource(patternsDatabase.patterns) { stored ->
            if (chosen.value == null || (chosen.value !== temporaryPattern.value && stored.none { it.value == chosen.value?.value })) {
                chosen.value = temporaryPattern.value ?: stored.firstOrNull()
            }
            update()
        }
        addSource(chosen) { update() }
        addSource(temporaryPattern) { update() }
    }

    val patternVariables: LiveData<List<ListItem>> = MutableLiveData(TagField2.sortedValues.map { PatternVariableItem(it) })

    val applyButtonEnabled: LiveData<Boolean> = MutableLiveData(false)

    val tempPatternMessageVisible: LiveData<Boolean> = MutableLiveData(false)

    /**
     * The preview is rebuilt whenever the pattern, the loaded tags or the padding setting changes.
     */
    val previewItems: LiveData<List<ListItem>> = MediatorLiveData<List<ListItem>>().apply {
        val update = { value = preview() }
        addSource(chosen) { update() }
        addSource(tags) { update() }
        addSource(leadingZeroStatus) { update() }
    }

    /**
     * A file whose tags can't be read is logged and left out of the map, so its preview row keeps
     * the current name. If the whole read fails, an empty map is set, which still lets preview
     * build rows.
     */
    private val loading: Disposable = Single.fromCallable { paths.mapNotNull { path -> runCatching { path to fileLoader.loadPath(path).readTags(FlagPair.NONE) }.onFailure(ErrorLog::record).getOrNull() }.toMap() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ tags.value = it }, { tags.value = emptyMap() })

    private fun handle(event: UiEvent2) {
        // The apply button is enabled only while the typed text makes a valid pattern; the text
        // itself is applied by ShowError2. Event types not listed here are ignored.
        when (event) {
            is UiEvent2.CustomPatternAdded ->
                (applyButtonEnabled as MutableLiveData).value = RenamingPattern.create(event.pattern, 0) != null
            is UiEvent2.ShowError2 -> applyCustomPattern(event.pattern)
            is UiEvent2.LeadingZeroPaddingSelected -> {
                // The shown status is read back from settings, so it reflects both the switch and
                // the stored length.
                settings.leadingZeros.set(event.enabled)
                updateLeadingZeroStatus()
            }
            is UiEvent2.LeadingZeroPaddingManuallyChanged -> event.length.toIntOrNull()?.let {
                // Text that is not an integer is ignored, and the stored length stays as it was.
                settings.leadingZerosLength.value = it
                updateLeadingZeroStatus()
            }
            is UiEvent2.PatternChosen -> chosen.value = event.item.pattern
            is UiEvent2.PatternLongClicked -> copy(event.item.pattern.value)
            is UiEvent2.OpenDetail -> (event.item as? PatternVariableItem)?.let { copy(it.variable.text) }
            is UiEvent2.PatternDeletionRequested -> send(
                BatchRenamingEvent.Params.Dialog.DeletePatternConfirmation(
                    application.getString(R.string.renaming_delete_pattern_dialog_message, event.item.pattern.value),
                    event.item
                )
            )
            else -> Unit
        }
    }

    private fun applyCustomPattern(text: String) {
        // Invalid text is dropped without a message; validity is checked before the purchase.
        val pattern = RenamingPattern.create(text, 0) ?: return
        if (!extendedVersionPurchased()) {
            send(BatchRenamingEvent.Params.Dialog.PremiumFeatureRationale)
            return
        }
        // If the text equals a stored pattern, that stored one is chosen, with no temporary row
        // and no message. Otherwise the text becomes the temporary pattern until save stores it.
        val stored = patternsDatabase.patterns.value.orEmpty().find { it.value == pattern.value }
        temporaryPattern.value = if (stored == null) pattern else null
        chosen.value = stored ?: pattern
        (tempPatternMessageVisible as MutableLiveData).value = stored == null
    }

    /**
     * The pattern list and the choice update through the source added on
     * patternsDatabase.patterns.
     */
    fun deletePattern(pattern: RenamingPattern) {
        patternsDatabase.delete(pattern)
    }

    private fun updateLeadingZeroStatus() {
        (leadingZeroStatus as MutableLiveData).value = settings.read().leadingZeroStatus
    }

    private fun copy(text: String) {
        val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
        send(BatchRenamingEvent.Params.PatternCopied)
    }

    private fun send(event: BatchRenamingEvent.Params) {
        (events as MutableLiveData).value = event
    }

    /**
     * Each file under its name now and the name the chosen pattern gives it.
     */
    private fun preview(): List<ListItem> {
        val pattern = chosen.value
        // No rows until tags have loaded.
        val fileTags = tags.value ?: return emptyList()
        return paths.map { path ->
            val name = File(path).name
            val tags = fileTags[path]
            // Example: file a.mp3 and base name X - Y give X - Y.mp3; a file without an extension
            // gets no dot.
            val newName = if (pattern == null || tags == null) name else {
                val extension = File(path).extension
                newBaseName(pattern, tags) + if (extension.isEmpty()) "" else ".$extension"
            }
            PreviewItem(path, name, newName)
        }
    }

    /**
     * The pattern with each `%FIELD%` replaced by the file's value of that tag field; a track
     * number is padded with leading zeros to the length the settings give, while they are on.
     */
    private fun newBaseName(pattern: RenamingPattern, tags: AudioFileTags): String =
        TagField2.sortedValues.sortedByDescending { it.placeholder.length }.fold(pattern.value) { name, field ->
            name.replace(field.placeholder, fieldValue(field, tags))
        }

    /**
     * Year and disc keep only a whole number: 2001 stays and 2001-05 becomes empty. For the track,
     * only the part before a slash counts: 3/12 gives 3, which Clamped with value 2 turns into 03.
     * A non-number gives empty.
     */
    private fun fieldValue(field: TagField2, tags: AudioFileTags): String {
        val value = tags.getTagFieldValue(field.key)
        return when (field) {
            TagField2.YEAR, TagField2.DISC -> value.toIntOrNull()?.toString().orEmpty()
            TagField2.TRACK -> {
                val number = value.substringBefore('/').trim().toIntOrNull()
                when (val status = leadingZeroStatus.value) {
                    is Limits.Clamped -> number?.let { "%0${status.value}d".format(it) }.orEmpty()
                    else -> number?.toString().orEmpty()
                }
            }
            else -> value
        }
    }

    /**
     * Starts renaming the files whose names change, and stores the chosen pattern one use more
     * popular.
     */
    fun save() {
        val pattern = chosen.value
        // Only rows whose name changes are handed on, each as its path and new name.
        val items = previewItems.value.orEmpty().filterIsInstance<PreviewItem>()
            .filter { it.name != it.newName }
            .map { ItemHandle(it.path, it.newName) }
        // With no chosen pattern or no changed name, nothing is stored or started, but the screen
        // closes either way.
        if (pattern != null && items.isNotEmpty()) {
            // The chosen pattern is inserted with its popularity raised by one; this is where a
            // custom pattern is first stored.
            patternsDatabase.insert(RenamingPattern(pattern.value, pattern.popularity + 1))
            ForegroundServiceLauncher(application, BatchRenamingOperationForegroundService::class.java, renamingStore)
                .launch(RenamingRequest(items))
        }
        (screenEvents as MutableLiveData).value = BatchRenamingEvent.Close
    }

    /**
     * Disposing stops the tag read from setting tags after the model is cleared.
     */
    override fun onCleared() {
        loading.dispose()
    }
}
