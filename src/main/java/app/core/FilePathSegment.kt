/*
 * Holds a path segment's display name and absolute path, with equality and hashing over both
 * nullable fields.
 */
package app.core

import java.io.File

class FilePathSegment(val name: String?, val absolutePath: String?) {

    /**
     * absolutePath must be non-null, since java.io.File rejects a null pathname.
     */
    fun toFile(): FileNode.FolderNode = FileNode.FolderNode(File(absolutePath))

    /**
     * Matches only the literal path root, not a file-system root.
     */
    fun isRoot(): Boolean = absolutePath == "root"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilePathSegment) return false

        if (name != other.name) return false
        if (absolutePath != other.absolutePath) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (absolutePath?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FilePathSegment(name=$name, absolutePath=$absolutePath)"
    }
}
