package app.core

/**
 * Preview of the tags extracted from a file name.
 * @param absolutePath Absolute path of the file
 * @param displayedPath Path as shown to the user
 * @param formattedExtractedTags Extracted tags formatted for display
 * @param extractedTags Extracted tag values by key
 */
class ExtractedTagsPreview(
    val absolutePath: String?,
    val displayedPath: CharSequence?,
    val formattedExtractedTags: CharSequence?,
    val extractedTags: Map<Key, String>?,
) : TagValue<String?> {
    /**
     * Same value as absolutePath, and value reads through it, so all three agree.
     */
    val path: String? = absolutePath

    override val value: String? get() = path
    /**
     * Compares the four constructor fields; path is left out because it always equals
     * absolutePath.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is ExtractedTagsPreview &&
            absolutePath == other.absolutePath &&
            displayedPath == other.displayedPath &&
            formattedExtractedTags == other.formattedExtractedTags &&
            extractedTags == other.extractedTags

    /**
     * Must stay in step with equals: the same four fields, null hashes as 0, combined with 31.
     */
    override fun hashCode(): Int {
        var result = absolutePath?.hashCode() ?: 0
        result = 31 * result + (displayedPath?.hashCode() ?: 0)
        result = 31 * result + (formattedExtractedTags?.hashCode() ?: 0)
        result = 31 * result + (extractedTags?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String = "ExtractingTagsFromFilenamePreviewCell(" +
        "absolutePath=$absolutePath, " +
        "displayedPath=$displayedPath, " +
        "formattedExtractedTags=$formattedExtractedTags, " +
        "extractedTags=$extractedTags)"
}
