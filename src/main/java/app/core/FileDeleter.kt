/*
 * Deletes FileItem objects for a partitioner base class, keyed by their path. The delete happens
 * in matches, which returns whether it succeeded. On API 30 the item's path is looked up to find a
 * content URI, which is then deleted through the resolver. On other versions a document URI is
 * built from the file and DocumentsContract deletes it.
 */
package app.core

import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract

class FileDeleter(
    val resolver: ContentResolver,
    val pathLookup: Span,
    val uriFactory: UriFactory
) : AbstractPartitioner() {

    override fun observe(deleted: Boolean, o: Any) {
        val item = o as FileItem
        if (Trace.depth() > 0) {
            if (deleted) item.path else item.path
        }
    }

    /**
     * Items are keyed only by their path string.
     */
    override fun keyOf(o: Any): String = (o as FileItem).path

    override fun matches(o: Any): Boolean {
        val item = o as FileItem
        return try {
            // On API 30 the file is deleted through the content URI found for its path,
            // elsewhere it is deleted as a document
            if (Build.VERSION.SDK_INT == 30) {
                val mediaDescriptor = pathLookup.findByPath(item.path)
                if (mediaDescriptor != null) {
                    // Returns true once a descriptor is found, whatever row count delete reports.
                    resolver.delete(Uri.parse(mediaDescriptor.uri), null)
                    true
                } else {
                    false
                }
            } else {
                // A file that yields no document URI counts as not deleted.
                val uri = uriFactory.create(item.file) ?: return false
                DocumentsContract.deleteDocument(resolver, uri)
            }
        } catch (throwable: Throwable) {
            Trace.depth()
            // Any throwable from lookup or delete is reported as false instead of being thrown.
            false
        }
    }
}
