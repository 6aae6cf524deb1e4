/*
 * Models a playable item either as a bare file path or as full track metadata, and gives both a
 * path and a File built from it. The sealed base keeps the path and creates the File only when
 * file is first read, while each subclass overrides absolutePath to return its own constructor
 * field. Equality, hashing and the string form are written out by hand for each subclass, so two
 * instances are equal only when every field compared in equals matches.
 */
package app.core

import java.io.File

sealed class MediaSource(
    private val path: String?,
) : Item {
    /**
     * Holds only a path; two FileSource values are equal exactly when their paths are equal, with
     * two nulls counting as equal.
     */
    class FileSource(
        private val filePath: String?,
    ) : MediaSource(filePath) {
        override val absolutePath: String?
            get() = filePath

        override fun equals(other: Any?): Boolean =
            this === other || other is FileSource && filePath == other.filePath

        /**
         * A null path hashes to 0, which keeps this consistent with equals for two null paths.
         */
        override fun hashCode(): Int = filePath?.hashCode() ?: 0

        override fun toString(): String =
            buildString {
                append("FileOnly(")
                append("absolutePath=").append(filePath)
                append(")")
            }
    }

    /**
     * Carries the full metadata of a track, and the JvmOverloads annotation lets Java callers
     * leave out the trailing track and disc numbers, which then default to 0.
     */
    class TrackData @JvmOverloads constructor(
        val uri: String?,
        val trackId: Long,
        val year: Int,
        val albumId: Long,
        val artistId: Long,
        val duration: Int,
        val dateModified: Long,
        val dateAdded: Long,
        val album: String?,
        val title: String?,
        val artist: String?,
        val fileSize: Long,
        private val path: String?,
        /** The track's number on its disc, 0 when the file has none. */
        val trackNumber: Int = 0,
        /** The track's disc number, 0 when the file has none. */
        val discNumber: Int = 0,
    ) : MediaSource(path) {
        override val absolutePath: String?
            get() = path

        /**
         * Every constructor field takes part, so records that differ only in track or disc number
         * are unequal; absolutePath here reads the private path field.
         */
        override fun equals(other: Any?): Boolean =
            this === other ||
                (
                    other is TrackData &&
                        uri == other.uri &&
                        trackId == other.trackId &&
                        year == other.year &&
                        albumId == other.albumId &&
                        artistId == other.artistId &&
                        duration == other.duration &&
                        dateModified == other.dateModified &&
                        dateAdded == other.dateAdded &&
                        album == other.album &&
                        title == other.title &&
                        artist == other.artist &&
                        fileSize == other.fileSize &&
                        absolutePath == other.absolutePath &&
                        trackNumber == other.trackNumber &&
                        discNumber == other.discNumber
                )

        /**
         * Folds each field in with the multiplier 31, using the same fields as equals so that
         * equal records hash alike; Int fields are added as they are, while Long and nullable
         * fields go through hashCode, with null counted as 0.
         */
        override fun hashCode(): Int {
            var result = uri?.hashCode() ?: 0
            result = 31 * result + trackId.hashCode()
            result = 31 * result + year
            result = 31 * result + albumId.hashCode()
            result = 31 * result + artistId.hashCode()
            result = 31 * result + duration
            result = 31 * result + dateModified.hashCode()
            result = 31 * result + dateAdded.hashCode()
            result = 31 * result + (album?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (artist?.hashCode() ?: 0)
            result = 31 * result + fileSize.hashCode()
            result = 31 * result + (absolutePath?.hashCode() ?: 0)
            result = 31 * result + trackNumber
            result = 31 * result + discNumber
            return result
        }

        override fun toString(): String =
            buildString {
                append("Full(")
                append("uri=").append(uri)
                append(", id=").append(trackId)
                append(", year=").append(year)
                append(", albumId=").append(albumId)
                append(", artistId=").append(artistId)
                append(", duration=").append(duration)
                append(", dateModified=").append(dateModified)
                append(", dateAdded=").append(dateAdded)
                append(", album=").append(album)
                append(", title=").append(title)
                append(", artist=").append(artist)
                append(", fileSize=").append(fileSize)
                append(", absolutePath=").append(absolutePath)
                append(", trackNumber=").append(trackNumber)
                append(", discNumber=").append(discNumber)
                append(")")
            }

        companion object {
            /**
             * The ids use -1 and the text fields use empty strings, so this value can be told
             * apart from a record whose ids are 0.
             */
            val EMPTY = TrackData("", -1, 0, -1, -1, 0, 0, 0, "", "", "", 0, "")
        }
    }

    // The file is only resolved on first access
    private val fileLazy = lazy { File(absolutePath.orEmpty()) }

    /**
     * Subclasses override this with their own field, so the base path is what is returned only
     * when no subclass override applies.
     */
    open val absolutePath: String?
        get() = path

    /**
     * The File is built lazily because the overrides of absolutePath read subclass fields, which
     * are still unset while the base constructor runs; a null path becomes File with an empty
     * name.
     */
    val file: File get() = fileLazy.value

    companion object {
        val EMPTY = FileSource("")
    }
}
