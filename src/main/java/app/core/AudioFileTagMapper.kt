package app.core

import org.jaudiotagger.audio.AudioFile

class AudioFileTagMapper : Mapper<AudioFile> {

    /**
     * A single tag: the same editor is both the primary one and the only list entry.
     */
    override fun mapWithTags(file: AudioFile): RendererRegistry =
        TagEditorBase(file.getTagAndConvertOrCreateAndSetDefault()).let { tag ->
            RendererRegistry(
                tagEditor = tag,
                tagEditors = listOf(tag),
            )
        }

    override fun mapTag(file: AudioFile): ByteStore =
        TagEditorBase(file.getTagAndConvertOrCreateAndSetDefault())
}
