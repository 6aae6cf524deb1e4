package app.core

import java.io.File

/**
 * A file to rename: it is at [path] and gets the file name [name], in the same folder.
 */
class ItemHandle(val path: String, val name: String) {

    val key: String
        get() = path

    /**
     * The file under its new name.
     */
    val file: File
        get() = File(File(path).parentFile, name)

    /**
     * False when the name stays the same, so there is nothing to rename.
     */
    val deletable: Boolean
        get() = File(path).name != name
}
