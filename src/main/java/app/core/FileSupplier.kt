/*
 * Supplies a new File built from the media source's absolute path.
 */
package app.core

import java.io.File

class FileSupplier(
        val source: MediaSource
) : ResultSupplier<File> {
    override fun invoke(): File = File(source.getAbsolutePath())
}
