package app.tageditor.support

import java.io.File

/**
 * Makes the file name a file is renamed to: a name given without the file's extension (as a
 * renaming pattern gives it) gets the extension of the file.
 */
class FileNameFormatter {

    fun format(path: String, name: String): String {
        val extension = File(path).extension
        return if (extension.isEmpty() || name.endsWith(".$extension", ignoreCase = true)) name else "$name.$extension"
    }
}
