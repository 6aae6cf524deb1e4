/*
 * Wraps the file's tag in a TagEditorBase, converting the tag or creating one with defaults if
 * needed, and uses that one wrapper as both the artwork editor and the only tag editor.
 */
package app.core

import org.jaudiotagger.audio.AudioFile

class AudioFileTagMapper : TagParser<AudioFile> {

    override fun parse(file: AudioFile): TagEditors =
        TagEditorBase(file.getTagAndConvertOrCreateAndSetDefault()).let { tag ->
            TagEditors(
                art = tag,
                tags = listOf(tag),
            )
        }

    override fun readArtwork(file: AudioFile): ByteStore =
        TagEditorBase(file.getTagAndConvertOrCreateAndSetDefault())
}
