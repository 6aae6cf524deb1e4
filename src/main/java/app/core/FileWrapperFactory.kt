/*
 * Converts between file wrappers and path strings: getPath returns the wrapped file's path, and
 * parse wraps a new File built from the path.
 */
package app.core

import java.io.File

class FileWrapperFactory : StringConverter<StorageItem.FileWrapper> {
    init {
        StorageItem.FileWrapper(File(""))
    }

    override fun getPath(item: StorageItem.FileWrapper): String = item.file.path

    override fun parse(path: String) = StorageItem.FileWrapper(File(path))
}
