/*
 * Builds the view state for the case-transform and word-separator screen when called, using the
 * incoming value's options and applied pattern. The pattern cells come from the pattern event.
 * When the event has none, there is one default cell per TagPlaceholder in its ordered list,
 * labelled with the localized tag name. The option list is a case-transform subheader and its
 * cells, then a separator subheader and one choice for each WordSeparator, with the currently
 * selected one marked.
 */
package app.core

import com.evrizo.chuprin.tageditor.R
import java.util.concurrent.Callable

class CaseTransformStateLoader(
    val holder: RenamingPatternPatchedEvent,
    val incoming: State.Value,
    val patternEvent: EmptyPatternEvent
) : Callable<Any> {
    override fun call(): Any {
        val m = incoming.value
        val opts = m.options
        // A non-empty list from the event is used unchanged, and only an empty one falls back to
        // the defaults.
        val cells = patternEvent.patternVariableCells.ifEmpty {
            TagPlaceholder.ordered.map {
                ExtractingTagsFromFilenameCell(
                    placeholder = it.placeholder,
                    value = holder.tagNames.resourceProvider.getString(it.tagName),
                    tagPlaceholder = it
                )
            }
        }
        val appliedPattern = m.appliedPattern
        // The pattern counts as applied only when appliedPattern is non-null.
        val isPatternApplied = appliedPattern != null
        val renderer = holder.helpRenderer
        val optionCells = buildList {
            add(ListSubheaderCell(renderer.resources.getString(R.string.tag_case_transforming_subheader)))
            addAll(renderer.caseTransformCells.create(opts.caseTransform))
            add(ListSubheaderCell(renderer.resources.getString(R.string.extracting_tags_from_filename_word_separator_transform_subheader)))
            val separatorResources = renderer.delegate
            val selected = opts.wordSeparator
            // Titles exist only for ordinals 0 and 1, so any further WordSeparator constant would
            // throw NoWhenBranchMatchedException.
            addAll(TagTransformOptions.WordSeparator.values().map { separator ->
                val titleRes = when (separator.ordinal) {
                    0 -> R.string.extracting_tags_from_filename_word_separator_transform_option_whitespace
                    1 -> R.string.extracting_tags_from_filename_word_separator_transform_option_underscore
                    else -> throw NoWhenBranchMatchedException()
                }
                ChoiceItem2(separatorResources.getString(titleRes), separator == selected, separator)
            })
        }
        return TransformViewState.UserActionLogin(
            appliedPattern,
            cells,
            isPatternApplied,
            opts,
            optionCells
        )
    }
}
