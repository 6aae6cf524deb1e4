/*
 * Keeps two pieces of screen state, the applied pattern and the transform options. It rebuilds the
 * option list and the per-file preview from them after every change that affects them. Every user
 * intent arrives through the intents Consumer and is dispatched by handle. Results go out through
 * LiveData: one-off events are posted, and screen state is set directly. Save does not rerun the
 * extraction. It reads the tags back from the preview rows in tracks, so what gets written is
 * exactly what the preview last showed.
 */
package app.core

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tageditor.support.EventLiveData
import app.tageditor.support.TagEditingRequest
import com.evrizo.chuprin.tageditor.R
import io.reactivex.functions.Consumer
import java.io.File

/**
 * The screen extracting tags from the names of the files of [paths]: a pattern of `%FIELD%`
 * variables ([PatternBuilder]) is matched against each file's name without its extension (its
 * path when the pattern holds a "/", [RegexFieldMapper]), the values taken case- and
 * separator-transformed as the options say; the preview shows what each file gets. Save hands the
 * extracted tags of the files that got any to the batch tag editing [operation], which writes them
 * with progress and result (none at all is reported as a failure); back with an applied pattern
 * asks about the unsaved tags.
 */
class TypefaceHolder(
    private val application: Application,
    private val paths: List<String>,
    private val operation: ForegroundServiceLauncher<TagEditingRequest>
) : ViewModel() {

    /**
     * Entry point for the view's intents; each one goes straight to handle.
     */
    val intents: Consumer<ExtractingTagsFromFilenameIntent> = Consumer { handle(it) }

    /** Leaving the screen. */
    val navigation: LiveData<Unit> = EventLiveData()

    /** The unsaved changes question. */
    val dialog: LiveData<Unit> = EventLiveData()

    /** Save is possible once a pattern is applied. */
    val enabled: LiveData<Boolean> = MutableLiveData(false)

    /**
     * One-off results (titles, messages, the help text, failure), posted through send rather than
     * set.
     */
    val events: LiveData<ExtractingTagsFromFilenameEvent> = EventLiveData()

    /**
     * One cell per placeholder, in TagPlaceholder.ordered order; this class never changes the list
     * afterwards.
     */
    val variableCells: LiveData<List<Item>> = MutableLiveData(
        TagPlaceholder.ordered.map { TagVariableCell(it) }
    )

    /**
     * True while the typed pattern parses, so Apply is offered only for a pattern that
     * ApplyPattern would accept.
     */
    val isApplyButtonEnabled: LiveData<Boolean> = MutableLiveData(false)

    /**
     * Set by showOptions: a header, the case choices, a second header, then the separator choices.
     */
    val optionCells: LiveData<List<Item>> = MutableLiveData()

    /**
     * Preview rows, one per path in paths order. save reads the extracted tags from here.
     */
    val tracks: LiveData<List<Item>> = MutableLiveData()

    /**
     * The single mapper used for every file of every preview.
     */
    private val mapper = RegexFieldMapper(CaseConverter())

    /**
     * Null until the first ApplyPattern whose pattern parses. Nothing in this class sets it back
     * to null.
     */
    private var appliedPattern: FilenameTagExtractingPattern? = null

    /**
     * Changed one field at a time with copy, so a case choice keeps the chosen separator and the
     * reverse.
     */
    private var options = TagValueTransformingOptions.DEFAULT

    /**
     * The options list is shown first. With no pattern applied yet, the first preview gives every
     * file an empty summary and no tags.
     */
    init {
        showOptions()
        showPreview()
    }

    private fun handle(intent: ExtractingTagsFromFilenameIntent) {
        // Branches that change the pattern or the options rebuild the preview; the other branches
        // only emit events or LiveData values.
        when (intent) {
            is ExtractingTagsFromFilenameIntent.ChangePattern ->
                (isApplyButtonEnabled as MutableLiveData).value = PatternBuilder().resolve(intent.pattern) != null
            is ExtractingTagsFromFilenameIntent.ApplyPattern -> PatternBuilder().resolve(intent.pattern)?.let {
                // An unparsable pattern skips this block, leaving the old pattern, the enabled
                // state and the preview as they were.
                appliedPattern = it
                (enabled as MutableLiveData).value = true
                showPreview()
            }
            is ExtractingTagsFromFilenameIntent.ClickCaseTransformingOption -> {
                // The cell's value must be a CaseTransform; any other value makes this cast throw.
                options = options.copy(case = intent.cell.value as TagValueTransformingOptions.CaseTransform)
                showOptions()
                showPreview()
            }
            is ExtractingTagsFromFilenameIntent.ClickPatternVariable -> {
                // These cells carry a word separator, so a click changes only the separator
                // option.
                options = options.copy(wordSeparator = intent.cell.separator)
                showOptions()
                showPreview()
            }
            is ExtractingTagsFromFilenameIntent.ClickTagVariable -> send(ExtractingTagsFromFilenameEvent.Title(intent.cell.placeholder.placeholder))
            is ExtractingTagsFromFilenameIntent.LongClickTagVariable -> {
                val text = intent.cell.placeholder.placeholder
                val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
                send(ExtractingTagsFromFilenameEvent.Message(application.getString(R.string.renaming_pattern_copied_to_clipboard_message)))
            }
            ExtractingTagsFromFilenameIntent.ShowHelp -> send(ExtractingTagsFromFilenameEvent.Selection(ParcelableText(help())))
            // With a pattern applied, the unsaved changes question is asked instead of leaving the
            // screen.
            ExtractingState.Empty -> if (enabled.value == true) {
                (dialog as MutableLiveData).value = Unit
            } else {
                (navigation as MutableLiveData).value = Unit
            }
            // Does nothing until a pattern has been applied, because enabled stays false until
            // then.
            ExtractingState.Idle -> if (enabled.value == true) save()
        }
    }

    /**
     * The selected mark of each cell comes from comparing its value with the current options, so
     * calling this after each change moves the check.
     */
    private fun showOptions() {
        (optionCells as MutableLiveData).value = listOf<Item>(HeaderCell(application.getString(R.string.tag_case_transforming_subheader))) +
            TagValueTransformingOptions.CaseTransform.VALUES.map {
                // getValue throws if a CaseTransform value has no title in CASE_TITLES; the same
                // holds for separators and SEPARATOR_TITLES.
                CaseTransformingOptionCell(application.getString(CASE_TITLES.getValue(it)), it == options.case, it)
            } +
            HeaderCell(application.getString(R.string.extracting_tags_from_filename_word_separator_transform_subheader)) +
            TagValueTransformingOptions.WordSeparator.VALUES.map {
                PatternVariableCell(application.getString(SEPARATOR_TITLES.getValue(it)), it == options.wordSeparator, it)
            }
    }

    /**
     * One row a file: its name and the tags the applied pattern takes from it.
     */
    private fun showPreview() {
        // Copied to a local so the null checks below smart-cast on a stable value.
        val pattern = appliedPattern
        (tracks as MutableLiveData).value = paths.map { path ->
            val file = File(path)
            // The pattern decides the matched text. For /a/Artist/01. Song.mp3, a pattern
            // containing '/' is matched against "/a/Artist/01. Song", otherwise against "01.
            // Song".
            val tags = if (pattern == null) emptyMap() else mapper.applyMappings(
                if (pattern.rawPattern.orEmpty().contains('/')) file.parent + "/" + file.nameWithoutExtension else file.nameWithoutExtension,
                pattern,
                options
            )
            // Three cases: no pattern gives an empty summary; a pattern that extracted nothing
            // gives the zero-data text; otherwise the tags are listed.
            val summary: CharSequence = when {
                pattern == null -> ""
                tags.isEmpty() -> application.getString(R.string.extracting_tags_from_filename_extracted_tags_zero_data)
                else -> SpannedString(SpannableStringBuilder().apply {
                    // Each tag becomes "NAME: value" with the key name bold, one tag per line. Two
                    // tags give "ARTIST: A\nTITLE: B", with no trailing newline.
                    tags.entries.forEachIndexed { index, (field, value) ->
                        val name = SpannableString(field.name)
                        name.setSpan(StyleSpan(Typeface.BOLD), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        append(name).append(": ").append(value)
                        if (index != tags.size - 1) append("\n")
                    }
                })
            }
            ExtractedTagsPreview(path, file.name, summary, tags)
        }
    }

    /**
     * Writes each file's extracted tags ([ExtractedTagsTransform]'s rule: only files with some);
     * none at all is a failure.
     */
    private fun save() {
        // Only rows with at least one extracted tag are written, keyed by the row's path.
        val updates = tracks.value.orEmpty()
            .mapNotNull { item -> (item as? ExtractedTagsPreview)?.takeIf { !it.extractedTags.isNullOrEmpty() } }
            .associateBy({ it.absolutePath!! }, { TagsUpdatingData(it.extractedTags) })
        // Reports failure without launching when no file got any tag.
        if (updates.isEmpty()) {
            send(ExtractingTagsFromFilenameEvent.Failed)
            return
        }
        // The write itself runs in the launched operation; this method returns at once.
        operation.launch(TagEditingRequest(updates))
    }

    /**
     * The help page: an introduction, then four examples (a file, a pattern, what it takes), as
     * [RenamingPatternsPresenter] gives them.
     */
    private fun help(): CharSequence = SpannedString(SpannableStringBuilder().apply {
        // The layout for example one is "1. <path>", a line with the pattern, then one "NAME:
        // value" line per tag, with a blank line before each example.
        append(application.getString(R.string.extracting_tags_from_filename_help_examples))
        HELP_EXAMPLES.forEachIndexed { index, (path, pattern, tags) ->
            append("\n\n").append("${index + 1}. ").append(path).append("\n").append(pattern)
            tags.forEach { (field, value) -> append("\n").append(field.name).append(": ").append(value) }
        }
    })

    /**
     * postValue hands the event to the main thread instead of setting it on the calling thread.
     */
    private fun send(event: ExtractingTagsFromFilenameEvent) {
        (events as MutableLiveData).postValue(event)
    }

    internal companion object {
        /**
         * Each triple is a path, a pattern and the tags that pattern is shown taking from that
         * path. help prints them in this order.
         */
        val HELP_EXAMPLES = listOf(
            Triple(
                "Music/Artist/Album/01. Track title", "/%ARTIST%/%ALBUM%/%TRACK%. %TITLE%",
                mapOf(Key.ALBUM to "Album", Key.ARTIST to "Artist", Key.TRACK_NUMBER to "01", Key.TITLE to "Track title")
            ),
            Triple("Music/Artist/Album/01. Track title", "%TRACK%. %TITLE%", mapOf(Key.TRACK_NUMBER to "01", Key.TITLE to "Track title")),
            Triple("Music/Artist/Album/01. Track title", ". %TITLE%", mapOf(Key.TITLE to "Track title")),
            Triple(
                "Music/Track title - Artist (Album)", "/%TITLE% - %ARTIST% (%ALBUM%)",
                mapOf(Key.ALBUM to "Album", Key.ARTIST to "Artist", Key.TITLE to "Track title")
            )
        )
        /**
         * Title resources for the case choices, looked up by showOptions.
         */
        val CASE_TITLES = mapOf(
            TagValueTransformingOptions.CaseTransform.NO_TRANSFORM to R.string.tag_case_transform_option_no_transform,
            TagValueTransformingOptions.CaseTransform.LOWER to R.string.tag_case_transform_option_lowercase,
            TagValueTransformingOptions.CaseTransform.UPPER to R.string.tag_case_transform_option_uppercase,
            TagValueTransformingOptions.CaseTransform.CAPITALIZE_EACH_WORD to R.string.tag_case_transform_option_capitalize_each_word,
            TagValueTransformingOptions.CaseTransform.CAPITALIZE_FIRST_LETTER to R.string.tag_case_transform_option_capitalize_first_letter
        )
        /**
         * Title resources for the word separator choices.
         */
        val SEPARATOR_TITLES = mapOf(
            TagValueTransformingOptions.WordSeparator.WHITESPACE to R.string.extracting_tags_from_filename_word_separator_transform_option_whitespace,
            TagValueTransformingOptions.WordSeparator.UNDERSCORE to R.string.extracting_tags_from_filename_word_separator_transform_option_underscore
        )
    }
}
