/*
 * Path loads wrap the string in a File and call loadFile, either through the default method or
 * through the JvmStatic helper for Java.
 */
package app.core

import java.io.File

interface FileLoader {

    fun parseFile(file: File): MessageSink

    fun loadFile(file: File): TagLoadResult

    fun loadPath(path: String): TagLoadResult = loadFile(File(path))

    object FileLoaderHelper {

        @JvmStatic
        fun loadPathWith(loader: FileLoader, path: String): TagLoadResult {
            return loader.loadFile(File(path))
        }
    }

}
