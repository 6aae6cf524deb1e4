/*
 * Holds a folder's name, absolute path, formatted date, FolderNode and path segment as a list
 * cell. Equality and hash cover all five fields. It passes name, file, date and path to
 * AbstractNamedKey, and computeName reports the absolute path rather than the name.
 */
package app.core

class MediaFolderCell(
    override val name: String?, val absolutePath: String?,
    override val formattedDate: String?,
    override val file: FileNode.FolderNode?,
    override val filePathSegment: FilePathSegment?,
) : AbstractNamedKey(name, file, formattedDate, absolutePath) {

    /**
     * The path can be null, so the computed name can be null too.
     */
    override fun computeName(): String? = absolutePath

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaFolderCell) return false

        if (name != other.name) return false
        if (absolutePath != other.absolutePath) return false
        if (formattedDate != other.formattedDate) return false
        if (file != other.file) return false
        if (filePathSegment != other.filePathSegment) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, and each step multiplies by 31, over the same fields that equals
        // compares.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (absolutePath?.hashCode() ?: 0)
        result = 31 * result + (formattedDate?.hashCode() ?: 0)
        result = 31 * result + (file?.hashCode() ?: 0)
        result = 31 * result + (filePathSegment?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return StringBuilder("MediaFolderCell(").append("name=").append(name)
            .append(", ").append("absolutePath=").append(absolutePath).append(", ")
            .append("formattedDate=").append(formattedDate).append(", ").append("file=")
            .append(file).append(", ").append("filePathSegment").append('=')
            .append(filePathSegment).append(')').toString()
    }
}
