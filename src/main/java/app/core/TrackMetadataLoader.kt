/*
 * Reads an audio file with AudioFileIO and wraps the reader's tags and the AudioFile in
 * AudioFileTagData; parseFile keeps the fields from readWithFields, while loadFile passes an empty
 * list.
 */
package app.core

import java.io.File
import org.jaudiotagger.audio.AudioFile
import org.jaudiotagger.audio.AudioFileIO

class TrackMetadataLoader(val reader: TagReader<AudioFile>): FileLoader {

	override fun parseFile(file: File): MessageSink =
		AudioFileIO.read(file).let { audioFile ->
			reader.readWithFields(audioFile).let { AudioFileTagData(it.first, it.second, audioFile) }
		}

	override fun loadFile(file: File): TagLoadResult =
		AudioFileIO.read(file).let { AudioFileTagData(reader.readStore(it), emptyList(), it) }
}
