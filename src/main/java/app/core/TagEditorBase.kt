package app.core

import org.jaudiotagger.tag.FieldKey
import org.jaudiotagger.tag.KeyNotFoundException
import org.jaudiotagger.tag.Tag
import org.jaudiotagger.tag.images.ArtworkFactory
import org.jaudiotagger.tag.id3.valuepair.ImageFormats

/**
 * Reads and writes the [TagField]s and the artwork of one jaudiotagger [tag]. A field or artwork
 * that this kind of tag cannot hold (ID3v1 has no composer, no artwork) reads as null and is left
 * out on writes.
 */
open class TagEditorBase<T : Tag>(val tag: T) : ByteStore {

    override fun getString(key: TagField): String? =
        try {
            tag.getFirst(fieldKey(key))
        } catch (e: UnsupportedOperationException) {
            null
        } catch (e: KeyNotFoundException) {
            null
        }

    /**
     * An empty [value] deletes the field.
     */
    override fun putString(key: TagField, value: String) {
        try {
            if (value.isEmpty()) tag.deleteField(fieldKey(key)) else tag.setField(fieldKey(key), value)
        } catch (e: UnsupportedOperationException) {
            ErrorLog.record(e)
        } catch (e: KeyNotFoundException) {
            ErrorLog.record(e)
        }
    }

    override fun read(): ByteArray? =
        try {
            tag.firstArtwork?.binaryData
        } catch (e: UnsupportedOperationException) {
            null
        }

    override fun write(bytes: ByteArray) {
        try {
            tag.deleteArtworkField()
            setArtwork(bytes)
        } catch (e: UnsupportedOperationException) {
            ErrorLog.record(e)
        }
    }

    /**
     * Adds [data] as the artwork; the tag holds no artwork when this is called.
     */
    open fun setArtwork(data: ByteArray) {
        val artwork = ArtworkFactory.getNew()
        artwork.binaryData = data
        artwork.mimeType = ImageFormats.getMimeTypeForBinarySignature(data)
        tag.setField(artwork)
    }

    /**
     * Deletes the artwork.
     */
    override fun flush() {
        try {
            tag.deleteArtworkField()
        } catch (e: UnsupportedOperationException) {
            ErrorLog.record(e)
        }
    }

    /**
     * Deletes every field and the artwork.
     */
    override fun clear() {
        for (field in TagField.VALUES) putString(field, "")
        flush()
    }

    companion object {

        @JvmStatic
        fun fieldKey(field: TagField): FieldKey = when (field) {
            TagField.YEAR -> FieldKey.YEAR
            TagField.TITLE -> FieldKey.TITLE
            TagField.ALBUM -> FieldKey.ALBUM
            TagField.GENRE -> FieldKey.GENRE
            TagField.ARTIST -> FieldKey.ARTIST
            TagField.LYRICS -> FieldKey.LYRICS
            TagField.COMMENT -> FieldKey.COMMENT
            TagField.COMPOSER -> FieldKey.COMPOSER
            TagField.DISC_NUMBER -> FieldKey.DISC_NO
            TagField.TRACK_NUMBER -> FieldKey.TRACK
            TagField.ALBUM_ARTIST -> FieldKey.ALBUM_ARTIST
            TagField.COUNTRY -> FieldKey.COUNTRY
            TagField.DISC_TOTAL -> FieldKey.DISC_TOTAL
            TagField.RECORD_LABEL -> FieldKey.RECORD_LABEL
            TagField.TRACK_TOTAL -> FieldKey.TRACK_TOTAL
            TagField.REMIXER -> FieldKey.REMIXER
            TagField.LYRICIST -> FieldKey.LYRICIST
            TagField.LANGUAGE -> FieldKey.LANGUAGE
        }
    }
}
