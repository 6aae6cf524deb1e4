package app.core

import org.jaudiotagger.audio.AudioFile
import org.jaudiotagger.audio.mp3.MP3File

/**
 * Hands each audio file to the parser of its format: ID3 for MP3, FLAC and Vorbis comments for
 * their files, the file's default tag for the rest.
 */
class FormatTagParser(
    private val mp3: TagParser<AudioFile>,
    private val flac: TagParser<AudioFile>,
    private val vorbis: TagParser<AudioFile>,
    private val other: TagParser<AudioFile>
) : TagParser<AudioFile> {

    override fun parse(file: AudioFile): TagEditors = parserFor(file).parse(file)

    override fun readArtwork(file: AudioFile): ByteStore = parserFor(file).readArtwork(file)

    private fun parserFor(file: AudioFile): TagParser<AudioFile> = when {
        file is MP3File -> mp3
        file.file.extension.equals("flac", true) -> flac
        file.file.extension.equals("ogg", true) -> vorbis
        else -> other
    }
}
