/*
 * Models cover-art references built from a MediaSource, with TrackData producing FullFileReference
 * (carrying albumId) and FileSource producing PlainFileReference. The path and signature come from
 * the source, and a null path becomes an empty string. Equality differs by level: the base class
 * compares absolutePath alone, while each subclass also requires the same subclass, signature and,
 * for Full, albumId.
 */
package app.core

import java.io.File

sealed class CoverArt(
    open val absolutePath: String,
    open val signature: String
) {

    companion object Factory {

        /**
         * Shared placeholder; under PlainFileReference equality it matches any plain reference
         * holding the same two strings.
         */
        val EMPTY = PlainFileReference("", "")

        /**
         * The when is exhaustive over the sealed MediaSource, so a new subtype will not compile
         * until it gets a branch here.
         */
        fun create(mediaSource: MediaSource): CoverArt = when (mediaSource) {
            is MediaSource.TrackData -> FullFileReference(
                albumId = mediaSource.albumId,
                absolutePath = mediaSource.absolutePath.orEmpty(),
                signature = createSignature(mediaSource.file)
            )
            is MediaSource.FileSource -> PlainFileReference(
                absolutePath = mediaSource.absolutePath.orEmpty(),
                signature = createSignature(mediaSource.file)
            )
        }

        /**
         * Relies on toPathKey, so two files share a signature exactly when their path keys match.
         */
        fun createSignature(file: File): String = file.toPathKey()

    }

    /**
     * Used only by subclasses that do not override it; both shown subclasses replace it.
     */
    override fun hashCode(): Int = absolutePath.hashCode()

    override fun equals(other: Any?): Boolean =
        (other as? CoverArt)?.absolutePath == absolutePath

    class PlainFileReference(
        override val absolutePath: String,
        override val signature: String
    ) : CoverArt(
        absolutePath = absolutePath,
        signature = signature
    ) {
        override fun toString(): String {
            return "File(absolutePath=$absolutePath, signature=$signature)"
        }

        /**
         * Stricter than the base equals: a FullFileReference with the same path and signature is
         * still unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PlainFileReference) return false
            return absolutePath == other.absolutePath &&
                    signature == other.signature
        }

        /**
         * For path "a" (97) and signature "b" (98) this yields 31*97+98 = 3105.
         */
        override fun hashCode(): Int {
            var result = absolutePath.hashCode()
            result = 31 * result + signature.hashCode()
            return result
        }
    }

    class FullFileReference(
        override val absolutePath: String,
        override val signature: String,
        val albumId: Long
    ) : CoverArt(
        absolutePath = absolutePath,
        signature = signature
    ) {
        override fun toString(): String {
            return "Full(absolutePath=$absolutePath, signature=$signature, albumId=$albumId)"
        }

        override fun hashCode(): Int {
            var result = absolutePath.hashCode()
            result = 31 * result + signature.hashCode()
            result = 31 * result + albumId.hashCode()
            return result
        }

        /**
         * All three fields must match, so the same file under another album is a different
         * reference.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FullFileReference) return false
            return absolutePath == other.absolutePath &&
                    signature == other.signature &&
                    albumId == other.albumId
        }
    }

}
