/*
 * Turns a Uri into a path string and wraps the outcome in a ScanResult. Document Uris are handled
 * by authority: external-storage ids of the form "type:id", download ids, and media ids. Other
 * content Uris go to loader.getPath, and file Uris yield their own path. An empty path becomes
 * ScanResult.Pending, and any other path becomes ScanResult.Failed(path).
 */
package app.core

import android.content.ContentUris
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract

class DocumentPathResolver<T, R>(@JvmField val AppHelperLoader: AdapterFactory) : ItemVisitor {

    /**
     * The target must be a Uri, or the cast throws ClassCastException.
     */
    override fun apply(target: Any?): Any {
        val uri: Uri = target as Uri
        val loader = AppHelperLoader.value
        val path = when {
            DocumentsContract.isDocumentUri(loader.context, uri) -> {
                val docId = DocumentsContract.getDocumentId(uri).run {
                    when (uri.authority) {
                        "com.android.externalstorage.documents" -> {
                            // Splits the id on ":" and drops trailing empty parts, then keeps the
                            // result only if exactly two parts remain. For example,
                            // "primary:Music/a.mp3" gives ("primary", "Music/a.mp3"), while
                            // "primary:" or "a:b:c" makes docId empty.
                            val (type, id) = split(":").let { arr ->
                                arr.indexOfLast { x -> x.isNotEmpty() }.let { pos ->
                                    if (pos >= 0) arr.take(pos + 1) else emptyList()
                                }
                            }.takeIf { x -> x.size == 2 } ?: return@run ""
                            when {
                                type.equals("primary", true) -> {
                                    // The primary volume maps to a path under the external storage
                                    // directory.
                                    Environment.getExternalStorageDirectory().absolutePath + "/$id"
                                }
                                else -> {
                                    // For any other volume, the configured folder names are
                                    // searched for one with a "/"-separated segment equal to the
                                    // volume type. For example, folder "/storage/X1" with type
                                    // "X1" gives "/storage/X1/<id>".
                                    loader.prefs.listFolders().map(FileNode.FolderConfig::name).let { prefix ->
                                        var t = ""
                                        for (path in prefix) {
                                            t = path.split("/").let { x ->
                                                if (x.size <= 1) {
                                                    x.toList()
                                                } else {
                                                    x.toMutableList().also(MutableList<String>::reverse)
                                                }
                                            }.find { x -> type == x }?.let {
                                                "$path/${id}"
                                            }.orEmpty()

                                            // The first folder that yields a path wins.
                                            if (t.isNotEmpty()) break
                                        }
                                        t
                                    }
                                }
                            }
                        }
                        "com.android.providers.downloads.documents" -> {
                            val base = Uri.parse("content://downloads/public_downloads")
                            // Strips a leading "scheme:/" prefix, so "raw:/sdcard/a.pdf" becomes
                            // "sdcard/a.pdf".
                            val docPath = when {
                                "^\\w+:/.*$".toRegex().matches(this) -> {
                                    "^\\w+:/".toRegex().replace(this, "")
                                }
                                else -> this
                            }
                            // A non-numeric id is used as the path itself
                            val downloadId = docPath.toLongOrNull(10) ?: return@run docPath
                            loader.getPath(ContentUris.withAppendedId(base, downloadId))
                        }
                        "com.android.providers.media.documents" -> {
                            val (type, id) = split(":").let { arr ->
                                arr.indexOfLast { x -> x.isNotEmpty() }.let { pos ->
                                    if (pos >= 0) arr.take(pos + 1) else emptyList()
                                }
                            }.takeIf { x -> x.size == 2 } ?: return@run ""
                            // Only audio ids are looked up; any other media type gives an empty
                            // path.
                            if (type == "audio") loader.getPathById(id)
                            else ""
                        }
                        else -> {
                            ""
                        }
                    }
                }
                // If document handling produced nothing, a content Uri still gets a generic
                // lookup.
                if (docId.isEmpty() && uri.scheme?.equals("content", true) == true) {
                    loader.getPath(uri)
                } else docId
            }
            uri.scheme?.equals("content", true) == true -> loader.getPath(uri)
            uri.scheme?.equals("file", true) == true -> uri.path.orEmpty()
            else -> ""
        }
        return if (path.isEmpty()) {
            ScanResult.Pending
        } else {
            ScanResult.Failed(path)
        }
    }
}
