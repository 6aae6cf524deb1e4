/*
 * Reads FLAC tags from a jaudiotagger AudioFile. Both methods fetch the file's tag, or create and
 * set a default one, cast it to FlacTag and wrap it in TypeFlacUtils.
 */
package app.core

import org.jaudiotagger.audio.AudioFile
import org.jaudiotagger.tag.flac.FlacTag

class FlacTagReader : TagParser<AudioFile> {
    override fun parse(value: AudioFile): TagEditors =
        value.tagAndConvertOrCreateAndSetDefault.let {
            // Throws ClassCastException when the file's tag is not a FlacTag.
            it as FlacTag
        }.let {
            TypeFlacUtils(it)
        }.let {
            TagEditors(
                it, listOf(it)
            )
        }

    override fun readArtwork(value: AudioFile): ByteStore =
        value.tagAndConvertOrCreateAndSetDefault.let {
            it as FlacTag
        }.let {
            TypeFlacUtils(
                it
            )
        }
}
