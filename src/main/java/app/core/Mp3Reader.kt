/*
 * Loads MP3 tag data through jaudiotagger behind the Jaudiotagger interface. Both entry points
 * share readMp3, which opens the file to check its format first. It returns null when the file
 * isn't MP3 or jaudiotagger yields no MP3File, so callers get null instead of a result.
 */
package app.core

import java.io.File
import java.io.FileInputStream
import java.util.Objects
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.audio.mp3.MP3File

/**
 * Reads MP3 files with jaudiotagger and wraps the parsed tags in a [TagLoadResult].
 */
class Mp3Reader(private val parser: TagParser<MP3File>) : app.core.Jaudiotagger {

    fun readMp3(file: File): MP3File? {
        // The stream is closed by use before AudioFileIO reopens the file by path.
        if (FileInputStream(file).use { AudioFormatDetector.isMp3(it) }) {
            // Read MP3 tags with jaudiotagger library
            return AudioFileIO.read(file) as? MP3File
        } else {
            val formats: Int = Logging.count()
            if (formats > 0) {
                Objects.toString(file)
            }
        }
        return null
    }

    override fun loadFile(file: File): LoadedTagFile? {
        return readMp3(file)?.let {
            TagLoadResult(
                data = parser.parseStore(it),
                tagKeys = emptyList(),
                file = it,
            )
        }
    }

    override fun parseFile(file: File): MessageSink? {
        return readMp3(file)?.let {
            // The result's first part becomes the data and its second part the tag keys.
            val parsed = parser.parse(it)

            TagLoadResult(
                data = parsed.first,
                tagKeys = parsed.second,
                file = it,
            )
        }
    }

}
