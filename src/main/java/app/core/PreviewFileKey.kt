/*
 * A value key that pairs an optional file with its relative path, and uses both fields, nulls
 * included, for equality and hashing.
 */
package app.core

import java.io.File

class PreviewFileKey(
    val file: File?,
    // Relative path without the file extension
    val relativePath: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreviewFileKey) return false

        if (file != other.file) return false
        if (relativePath != other.relativePath) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes to 0, so two keys whose fields are both null are equal and hash
        // alike.
        var result = file?.hashCode() ?: 0
        result = 31 * result + (relativePath?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FilenameTagExtractingPreviewFile(file=$file, relativePathWithoutExtension=$relativePath)"
    }
}
