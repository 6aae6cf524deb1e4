/*
 * Wraps an audio file's Vorbis comment tag, which jaudiotagger converts or creates, in one editor;
 * other tag types fail the cast.
 */
package app.core

import org.jaudiotagger.audio.AudioFile
import org.jaudiotagger.tag.vorbiscomment.VorbisCommentTag

class VorbisTagMapper : TagParser<AudioFile> {

    override fun parse(file: AudioFile): TagEditors {
        return VorbisArtworkEditor(file.tagAndConvertOrCreateAndSetDefault as VorbisCommentTag).run {
            // The same editor is both the main editor and the only list entry.
            TagEditors(this, listOf(this))
        }
    }

    override fun readArtwork(file: AudioFile): ByteStore {
        return VorbisArtworkEditor(file.tagAndConvertOrCreateAndSetDefault as VorbisCommentTag)
    }
}
