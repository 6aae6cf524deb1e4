/*
 * Parcelable descriptions of a cover-art file that can be converted into CoverArt models.
 * FullFileSource adds an album id to the path and signature that PlainFileSource carries. Each
 * subclass writes its fields to a Parcel, and its CREATOR reads them back in the same order.
 * toModel maps null strings to empty ones, so the models never get a null path or signature.
 * Equality and hashing only compare instances of the same subclass, so a full and a plain source
 * with the same path and signature are never equal.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

/**
 * The constructor parameters here are not stored; each subclass declares its own properties for
 * them.
 */
sealed class FileSource(absolutePath: String?, signature: String?) : Parcelable {

        /**
         * Source with an absolute path, a signature and an album id.
         */
        class FullFileSource(
                val absolutePath: String?,
                val signature: String?,
                val albumId: Long
        ) : FileSource(absolutePath, signature) {

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<FullFileSource> = FullFileSourceCreator()
            }

            override fun toModel(): CoverArt {
                return CoverArt.FullFileReference(absolutePath.orEmpty(), signature.orEmpty(), albumId)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * The write order of path, signature and then albumId must match the read order in
             * createFromParcel, or fields would be read into the wrong slots.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(absolutePath)
                parcel.writeString(signature)
                parcel.writeLong(albumId)
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is FullFileSource) return false

                return this.absolutePath == other.absolutePath &&
                        this.signature == other.signature &&
                        this.albumId == other.albumId
            }

            /**
             * With a null path and signature and albumId 5, the result is 31 * (31 * 0 + 0) + 5 =
             * 5.
             */
            override fun hashCode(): Int {
                var result = absolutePath?.hashCode() ?: 0
                result = 31 * result + (signature?.hashCode() ?: 0)
                result = 31 * result + albumId.hashCode()
                return result
            }

            override fun toString(): String {
                return "Full(" +
                        "absolutePath=$absolutePath, " +
                        "signature=$signature, " +
                        "albumId=$albumId)"
            }

            class FullFileSourceCreator : Parcelable.Creator<FullFileSource> {
                /**
                 * readString may return null, which fits the nullable path and signature
                 * properties.
                 */
                override fun createFromParcel(parcel: Parcel): FullFileSource = FullFileSource(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readLong()
                )

                /**
                 * Creates an array of the requested size with every slot null, as the Parcelable
                 * contract expects.
                 */
                override fun newArray(size: Int) = arrayOfNulls<FullFileSource>(size)
            }
        }

        /**
         * Source with an absolute path and a signature. It doesn't contain album id.
         */
        class PlainFileSource(
                val absolutePath: String?,
                val signature: String?
        ) : FileSource(absolutePath, signature) {

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<PlainFileSource> = PlainFileSourceCreator()
            }

            override fun toModel(): CoverArt {
                return CoverArt.PlainFileReference(absolutePath.orEmpty(), signature.orEmpty())
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Only path and signature are written, and PlainFileSourceCreator reads them back in
             * the same order.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(absolutePath)
                parcel.writeString(signature)
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PlainFileSource) return false

                return this.absolutePath == other.absolutePath &&
                        this.signature == other.signature
            }

            /**
             * A null path or signature contributes 0, so two sources that are both all-null hash
             * alike and are also equal.
             */
            override fun hashCode(): Int {
                var result = absolutePath?.hashCode() ?: 0
                result = 31 * result + (signature?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "File(" +
                        "absolutePath=$absolutePath, " +
                        "signature=$signature)"
            }

            class PlainFileSourceCreator : Parcelable.Creator<PlainFileSource> {
                override fun createFromParcel(parcel: Parcel): PlainFileSource = PlainFileSource(
                        parcel.readString(),
                        parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<PlainFileSource>(size)
            }
        }

        /**
         * Converts this source to its [CoverArt] model.
         */
        abstract fun toModel(): CoverArt
    }
