package app.core

import org.jaudiotagger.tag.vorbiscomment.VorbisCommentTag

class VorbisArtworkEditor(tag: VorbisCommentTag) : TagEditorBase<VorbisCommentTag>(tag) {

    /**
     * The MIME type is always given as image/png, whatever the bytes hold.
     */
    override fun setArtwork(data: ByteArray) {
        // Failures while writing the artwork field are passed on to the caller
        runCatching { tag.setArtworkField(data, "image/png") }.getOrThrow()
    }
}
