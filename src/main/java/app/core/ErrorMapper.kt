/*
 * Converts a failure from saving cover art to the gallery into a Failure result carrying a
 * localized message.
 */
package app.core

import com.evrizo.chuprin.tageditor.R
import timber.log.Timber

class ErrorMapper<Input, Output>(val resources: TagUpdate) : Transform2 {
    override fun apply(t: Any?): Any? {
        // Input that is not a Throwable causes a ClassCastException.
        val e = t as Throwable

        // The debug log is skipped entirely when no Timber tree is planted.
        if (Timber.treeCount() > 0) Timber.d(e," An error occurred during saving" +
            " cover art to gallery"
        )

        return LoadResult3.Failure(resources.tag.getString(
            R.string.track_cover_art_save_to_gallery_fail)
        )
    }
}
