/*
 * Cell data for one file path segment with an optional display name, exposing the segment as its
 * tag value.
 */
package app.core

data class FilePathSegmentCell(val name: String?,
                               val useBiggerPadding: Boolean,
                               val filePathSegment: FilePathSegment) : TagValue<FilePathSegment> {

    /**
     * Derived from whether the segment is the root, independent of the useBiggerPadding
     * constructor flag.
     */
    val isBiggerPadding: Boolean
        get() = filePathSegment.isRoot()

    override val value: FilePathSegment get() = filePathSegment
}
