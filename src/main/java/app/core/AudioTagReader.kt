/*
 * Reads an audio file with jaudiotagger and wraps it in a CompositeTagWriter. parseFile passes the
 * parsed art and tags, while loadFile passes the artwork only.
 */
package app.core

import java.io.File

import org.jaudiotagger.audio.AudioFile
import org.jaudiotagger.audio.AudioFileIO

class AudioTagReader(val parser: TagParser<AudioFile>) : FileLoader {

    override fun parseFile(file: File): MessageSink {
        val audioFile = AudioFileIO.read(file)
        val tagResult = parser.parse(audioFile)

        return CompositeTagWriter(tagResult.art, tagResult.tags, audioFile)
    }

    override fun loadFile(file: File): TagLoadResult {
        val audioFile = AudioFileIO.read(file)
        val artwork = parser.readArtwork(audioFile)

        // The tag list is left empty here, and only the artwork is read.
        return CompositeTagWriter(artwork, emptyList(), audioFile)
    }

    override fun loadPath(path: String): TagLoadResult {
        return super.loadPath(path)
    }
}
