/*
 * Fans writes, flushes, string puts and clears out to every ByteStore in writers, while tag and
 * artwork reads come only from primaryWriter. readTags builds an AudioFileTags snapshot from file
 * metadata, optional header data, optional artwork measurements and every TagField value. Each
 * optional step catches any Throwable, records it in ErrorLog and falls back to an empty or null
 * result. isReady commits the AudioFile and turns a failure into false.
 */
package app.core

import android.graphics.BitmapFactory

import org.jaudiotagger.audio.AudioFile

class CompositeTagWriter(
    val primaryWriter: ByteStore,
    val writers: List<ByteStore>,
    val file: AudioFile
) : MessageSink {
    override fun writeBytes(bytes: ByteArray) {
        for (w in writers) w.write(bytes)
    }

    override fun flush() {
        for (w in writers) w.flush()
    }

    /**
     * flags.first enables header reading and flags.second enables artwork measurement; a disabled
     * or failed step yields an empty AudioHeader or null artwork instead of throwing.
     */
    override fun readTags(flags: FlagPair): AudioFileTags {
        val fileLength = file.file.length()
        val absolutePath = file.file.absolutePath
        val lastModified = file.file.lastModified()
        val audioInfo = if (flags.first) {
            try {
                val header = file.audioHeader
                val format = header.format
                val bitRate = header.bitRate
                val sampleRate = header.sampleRate
                val trackLength = header.trackLength
                // jaudiotagger reports trackLength in seconds, so 215 becomes 215000 milliseconds.
                val duration = (trackLength * 1000)
                AudioHeader(duration.toLong(), format, bitRate, sampleRate)
            } catch (e: Throwable) {
                ErrorLog.record(e)
                AudioHeader()
            }
        } else AudioHeader()
        val artworkInfo = if (flags.second) {
            try {
                val bytes = primaryWriter.read()
                if (bytes != null) {
                    val byteCount = bytes.size
                    // Decode only the bounds to learn the image dimensions.
                    val size = try {
                        val opts = BitmapFactory.Options()
                        // With this flag decodeByteArray allocates no bitmap and only fills
                        // outWidth and outHeight, which stay -1 when the bytes cannot be decoded.
                        opts.inJustDecodeBounds = true
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts)
                        ImageSize(opts.outWidth, opts.outHeight)
                    } catch (e: Throwable) {
                        ErrorLog.record(e)
                        null
                    }
                    // Size is null only when bounds decoding threw; the byte count is always kept.
                    IndexedItem(byteCount, size)
                } else null
            } catch (e: Throwable) {
                ErrorLog.record(e)
                null
            }
        } else null
        // Every TagField in VALUES gets an entry, and a missing value becomes an empty string, so
        // the map holds no nulls.
        val tags = TagField.VALUES.map { tag ->
            tag to (primaryWriter.getString(tag).orEmpty())
        } .toMap()
        return AudioFileTags(absolutePath, audioInfo, fileLength, lastModified, artworkInfo, tags)
    }

    override fun logEvent(tag: TagField, value: String) {
        for (w in writers) w.putString(tag, value)
    }

    override fun readArtwork(): ByteArray? = try {
        primaryWriter.read()
    } catch (e: Throwable) {
        ErrorLog.record(e)
        null
    }

    override fun reset() {
        for (w in writers) w.clear()
    }

    /**
     * recover exits isReady with false through a non-local return; on success let discards the
     * commit result and yields true.
     */
    override fun isReady(): Boolean = runCatching {
        file.commit()
    }.recover {
        ErrorLog.record(it)
        return false
    }.let { true }
}
