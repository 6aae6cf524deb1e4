/*
 * Writes artwork into a FLAC tag as a picture field. The field records the MIME type, taken from
 * the bytes' signature, and the pixel width and height, found by decoding only the image bounds.
 */
package app.core

import android.graphics.BitmapFactory
import org.jaudiotagger.tag.flac.FlacTag
import org.jaudiotagger.tag.id3.valuepair.ImageFormats
import org.jaudiotagger.tag.reference.PictureTypes

/**
 * Edits a FLAC tag; its artwork is a picture block that carries the image's size.
 */
class TypeFlacUtils(tag: FlacTag) : TagEditorBase<FlacTag>(tag) {

    override fun setArtwork(data: ByteArray) {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, only outWidth and outHeight are filled. runCatching keeps a
        // throwing decode from stopping the write. Bounds left negative by an unreadable image
        // become 0 in the field below.
        runCatching { BitmapFactory.decodeByteArray(data, 0, data.size, options) }
        tag.setField(
            tag.createArtworkField(
                data,
                PictureTypes.DEFAULT_ID,
                ImageFormats.getMimeTypeForBinarySignature(data),
                "",
                options.outWidth.coerceAtLeast(0),
                options.outHeight.coerceAtLeast(0),
                0,
                0
            )
        )
    }
}
