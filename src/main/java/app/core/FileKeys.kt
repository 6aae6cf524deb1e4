package app.core

import java.io.File

/**
 * A key that changes whenever the file is rewritten: its path and its last modification time.
 */
fun File.toPathKey(): String = "$absolutePath:${lastModified()}"
