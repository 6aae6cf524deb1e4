/*
 * Builds named events with a parameter map. One constructor records a tag search with its
 * automatic flag. The other records a batch tag edit, turning the load mode's case option and its
 * transforming mode into fixed strings. Only a LoadModeSome supplies a transforming mode.
 */
package app.core

import java.util.Collections

class SaveRequest : ActionProvider {

    override val actionName: String
    override val params: Map<String, Any>

    // Event for the tag search
    constructor(automatic: Boolean) {
        actionName = "search_tags"
        // singletonMap yields an immutable map with exactly one entry.
        params = Collections.singletonMap("automatic", automatic)
    }

    // Event for the batch tags edit
    constructor(
        coverArtEdited: Boolean,
        tagsDeleted: Boolean,
        loadMode: LoadMode
    ) {
        actionName = "batch_tags_edit"
        params = mapOf(
            "cover_art_edited" to coverArtEdited,
            "tags_deleted" to tagsDeleted,
            "case_option" to when (loadMode.caseOption) {
                // This when has no else, so it must cover every CaseOption, and a new option needs
                // its own string here.
                CaseOption.NO_TRANSFORM -> "no_transform"
                CaseOption.LOWER -> "lowercase"
                CaseOption.UPPER -> "uppercase"
                CaseOption.EACH_WORD -> "capitalize_each_word"
                CaseOption.FIRST_LETTER -> "capitalize_first_letter"
            },
            "case_transforming_mode" to when ((loadMode as? LoadMode.LoadModeSome)?.transformingMode) {
                TransformingMode.ALL -> "all_tags"
                TransformingMode.CHANGED_ONLY -> "only_changed_tags"
                null -> "none"
            }
        )
    }
}
