/*
 * Checks whether a file is supported and saves tags and artwork to it.
 */
package app.core

import java.io.File

internal interface FileTagHandler {
    fun isSupported(file: File): Boolean
    fun save(file: File, tagsUpdatingData: TagsUpdatingData, artworkState: ArtworkState): Boolean
}
