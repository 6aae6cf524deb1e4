/*
 * Builds an Event named extract_tags_from_filename whose parameters record the pattern, the file
 * counts, and the session's case transform and word separator as snake_case strings.
 */
package app.core

class FilenameTagsEvent(pattern: String, totalFilesCount: Int, filesWithExtractedTagsCount: Int, settings: Session) :
    Event() {

    /**
     * The map is built once at construction, so changing settings afterwards does not change the
     * reported params.
     */
    private val params = mapOfPairs(
        "pattern" to pattern,
        "total_files_count" to totalFilesCount,
        "files_with_extracted_tags_count" to filesWithExtractedTagsCount,
        "case_option" to when (settings.caseTransform) {
            TransformOptions.NO_TRANSFORM -> "no_transform"
            TransformOptions.LOWERCASE -> "lowercase"
            TransformOptions.UPPERCASE -> "uppercase"
            TransformOptions.CAPITALIZE_EACH_WORD -> "capitalize_each_word"
            TransformOptions.CAPITALIZE_FIRST_LETTER -> "capitalize_first_letter"
        },
        "word_separator" to when (settings.wordSeparator) {
            WordSeparator.WHITESPACE -> "whitespace"
            WordSeparator.UNDERSCORE -> "underscore"
        }
    )

    override fun getName(): String {
        return "extract_tags_from_filename"
    }

    override fun getParams(): Map<String, Any> {
        return params
    }

}
