/*
 * Writes tag values and artwork changes into a file through FileLoader and MessageSink. The save
 * method builds an edit block and passes it to copyToCache. That method decides whether to edit
 * the file in place or a copy in the app cache, then parses and edits the chosen file. When a copy
 * was edited, it streams the copy back through a content Uri.
 */
package app.core

import android.content.Context
import android.net.Uri
import android.os.Build
import java.io.File
import java.util.UUID

/**
 * A version of FileTagHandler that uses default system framework.
 */
internal class DefaultFileTagHandler(
    private val context: Context,
    private val tagReader: FileLoader,
    private val mediaStore: Span,
    private val fileStore: FileStore,
    private val uriResolver: UriResolver
) : FileTagHandler {

    override fun save(
        file: File,
        tags: TagsUpdatingData,
        artwork: ArtworkState?
    ): Boolean {

        // No tags is given. We have nothing to change
        if (tags.tagFieldValues.isEmpty() && artwork == null) {
            return true
        }

        // Tag fields are written first, then artwork. Missing clears the artwork through flush,
        // and Present writes the new bytes.
        return copyToCache(file) {
            for ((k, v) in tags.tagFieldValues) {
                it.logEvent(k, v)
            }

            // Removing the old artwork if it exists
            when (artwork) {
                ArtworkState.Missing -> {
                    it.flush()
                }
                is ArtworkState.Present -> {
                    // Adding new artwork
                    it.writeBytes(artwork.bytes)
                }
                else -> {} // unchanged
            }
        }
    }

    /**
     * Returns true only when the sink reports ready and, for a cache copy, the copy was streamed
     * back. Every path that made a copy deletes it before returning.
     */
    private fun copyToCache(file: File, block: (MessageSink) -> Unit): Boolean {
        val exists = fileStore.exists(file)
        val processedFile = when {
            // A file the store reports missing on SDK below 30 is edited in place without probing.
            !exists && Build.VERSION.SDK_INT < 30 -> {
                null
            }
            else -> {
                // A file the store reports existing always goes through a cache copy. For a
                // missing file on SDK 30 and above, creating and then deleting a temp file in the
                // parent directory decides whether in-place editing is possible.
                val tempDetect = if (exists) {
                    false
                } else {
                    val uuid = UUID.randomUUID().toString()
                    runCatching {
                        file.parentFile?.let {
                            File.createTempFile(uuid, "", it).delete()
                            true
                        } ?: false
                    }.getOrElse {
                        false
                    }
                }

                if (tempDetect) {
                    // If the file can be directly modified, we do not need to perform any operations
                    null
                } else {
                    // Otherwise we have to create a cache file and then move it back to the required location
                    runCatching {
                        // The cache name keeps the extension, so a.mp3 is copied to <uuid>.mp3 in
                        // cacheDir.
                        val random = UUID.randomUUID().toString() + "." + file.extension
                        File(context.cacheDir, random).also {
                            file.copyTo(it, true)
                        }
                    }.getOrElse { e ->
                        if (Log.level() > 0) {
                            Log.error(
                                e,
                                "An error occurred during copying file " + file.absolutePath +
                                    " from SD-card to internal cache"
                            )
                        }
                        null
                    } ?: return false
                }
            }
        }

        // If parseFile returns null, the edit is skipped and the file counts as unmodified.
        val async = tagReader.parseFile(processedFile ?: file)
        val isModified = if (async != null) {
            block(async)
            async.isReady()
        } else {
            false
        }

        if (!isModified) {
            runCatching {
                processedFile?.delete()
            }
            return false
        }
        if (processedFile == null) return true
        // Modification was performed on the cache file but not the actual file
        // As a result we have to sync it with our actual file
        val contentUri = if (Build.VERSION.SDK_INT < 30) {
            uriResolver.getUri(file)
        } else {
            mediaStore.findByPath(file.absolutePath)?.let { Uri.parse(it.uri) }
        }
        if (contentUri != null) {
            val contentResolver = context.contentResolver
            val res = runCatching {
                contentResolver.openOutputStream(contentUri)
            }.getOrNull()
            if (res != null) {
                // Stream errors become false, and the cache copy is still deleted afterwards.
                val copied = try {
                    res.use {
                        processedFile.inputStream().use { inp ->
                            inp.copyTo(it)
                        }
                    }
                    true
                } catch (e: Throwable) {
                    false
                }
                runCatching {
                    processedFile.delete()
                }
                return copied
            }
        }
        runCatching {
            processedFile.delete()
        }
        return false
    }

    /**
     * Runs the same pipeline with deleteTags as the edit and returns its result.
     */
    override fun isSupported(file: File): Boolean {
        return copyToCache(file, MessageSink::deleteTags)
    }
}
