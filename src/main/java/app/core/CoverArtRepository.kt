/*
 * Loads cover art through Glide and turns it into PNG bytes wrapped in a WaypointManager inside a
 * ChangelogSource. It also saves bytes to the public Pictures directory and removes or records
 * album art through the AlbumArtManager. download and fetch both delegate to loadImageBytes, and
 * errors from that chain are handed to CoverArtErrorMapper. decodeText writes a file and asks the
 * scanner to index it, returning the file's path or an empty string. write behaves differently by
 * Android version: from R onward it only deletes the stored cover art, while below R it writes a
 * new file and stores that file's path.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import com.bumptech.glide.Glide
import app.core.ZWYGiyLgFZTJEtq
import java.io.ByteArrayOutputStream
import java.io.File

class CoverArtRepository(val context: Context, val scanner: MediaScanner, val mediaOps: AlbumArtManager) : CacheStorage {

    /**
     * Logs the throwable only when at least one logger tree is planted, then returns a
     * WaypointManager built with no argument.
     */
    private object CoverArtErrorMapper : ItemVisitor {
        override fun apply(fn: Any): Any {
            if (Logger.treeCount() > 0 && fn is Throwable) {
                Logger.tree.e(fn, "An error occurred during cover art loading")
            }
            return WaypointManager<ByteArray?>()
        }
    }

    override fun download(url: String, config: Config2): ChangelogSource<WaypointManager<ByteArray?>> {
        return loadImageBytes(url, config)
    }

    override fun decodeText(b: ByteArray, albumId: String): String {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // Spaces, forward slashes and backslashes in albumId become underscores so the id stays
        // one file name, e.g. "A B/C" gives "A_B_C_cover_art.png".
        val file = File(dir, "${albumId.replace(" ", "_", false).replace("/", "_").replace("\\", "_")}_cover_art.png")

        // Failures from mkdirs or writeBytes are captured rather than thrown, so the scanner only
        // runs after a successful write.
        val error = runCatching {
            dir.mkdirs()
            file.writeBytes(b)
        }.exceptionOrNull()

        return if (error == null) {
            scanner.scanFile(file.absolutePath)
            file.absolutePath
        } else {
            if (Logger.treeCount() > 0) {
                Logger.tree.e(error, "An error occurred during cover art saving to gallery")
            }
            ""
        }
    }

    override fun deleteCoverArt(mediaId: Long) {
        mediaOps.deleteCoverArt(mediaId)
    }

    override fun write(mediaId: Long, b: ByteArray) {

        // From Android R onward the existing cover art is deleted and the bytes b are not written
        // anywhere.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mediaOps.deleteCoverArt(mediaId)
        } else {
            val albumArtFile = runCatching {
                val albumArtDir = mediaOps.getThumbnailDirectory()
                // mediaId and the current millis are joined with no separator, e.g. id 42 at 1700
                // ms gives "421700.png".
                File(albumArtDir, "$mediaId${System.currentTimeMillis()}.png").apply {
                    // A failed createNewFile is ignored here, because outputStream below creates
                    // or truncates the file anyway.
                    runCatching { createNewFile() }
                }.also {
                    it.outputStream().use { os ->
                        b.inputStream().use { fis -> fis.copyTo(os) }

                    }
                }
            }.onFailure {
                if (Logger.treeCount() > 0) {
                    Logger.tree.e(it, "Unable to create cover art file")
                }
            }.getOrNull() ?: return

            val albumArtPath = albumArtFile.absolutePath
            mediaOps.updateCoverArt(mediaId, albumArtPath)
        }
    }

    override fun fetch(coverArt: CoverArt): ChangelogSource<WaypointManager<ByteArray?>> {
        return loadImageBytes(coverArt)
    }

    /**
     * source is passed straight to Glide's load, and config is used only for its size.
     */
    fun loadImageBytes(source: Any, config: Config2? = null): ChangelogSource<WaypointManager<ByteArray?>> {
        val target = Glide.with(context)
            .asBitmap()
            .skipMemoryCache(true)
            .apply(ZWYGiyLgFZTJEtq().d7mLQI4SwADEiUWSh(CacheStrategies.DEFAULT))
            .load(source)
            .let {
                // Int.MIN_VALUE asks for the image in its original size
                val size = config?.size ?: Int.MIN_VALUE

                // The same value is passed as both width and height.
                it.submit(size, size)
            }
        return ChangelogSource.fromFuture(target)
            .map {
                val bos = ByteArrayOutputStream()
                // The bitmap is compressed to PNG at quality 100 and then recycled, since only the
                // byte array is kept.
                val bitmap = it as Bitmap
                val format = Bitmap.CompressFormat.PNG
                val quality = 100
                bitmap.compress(format, quality, bos)

                val b = bos.toByteArray()
                bitmap.recycle()

                WaypointManager(b)
            }
            .onErrorReturn(CoverArtErrorMapper)
    }
}
