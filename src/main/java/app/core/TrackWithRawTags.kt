/*
 * Pairs a media source with its audio file tags for display. Title, artist and album prefer a
 * non-empty tag and otherwise fall back to the media metadata. selectTags returns the requested
 * fields, with those three replaced by the resolved values.
 */
package app.core

import java.io.File

data class TrackWithRawTags(val track: MediaSource, val audioFileTags: AudioFileTags) {

    val fileName: File = track.file
    /**
     * Computed once at construction, while the getters below are recomputed on every access.
     */
    val trackTags: String = tagParsing.parseFile(fileName)
    val mediaTrack = track as? MediaSource.TrackData

    /**
     * An empty tag falls back to the media album; "<unknown>", null or a non-track source gives an
     * empty string.
     */
    val album: String
        get() = audioFileTags[TagField.ALBUM].takeIf(String::isNotEmpty)
                ?: mediaTrack?.album?.takeIf { it != "<unknown>" }.orEmpty()

    val artist: String
        get() = audioFileTags[TagField.ARTIST].takeIf(String::isNotEmpty)
                ?: mediaTrack?.artist?.takeIf { it != "<unknown>" }.orEmpty()

    /**
     * Non-numeric text and zero both give null.
     */
    val trackNumber: Int?
        get() = audioFileTags[TagField.TRACK_NUMBER].toIntOrNull()?.nullIfZero()

    val title: String
        get() = audioFileTags[TagField.TITLE].takeIf(String::isNotEmpty)
                ?: mediaTrack?.title?.takeIf { it != "<unknown>" }.orEmpty()

    fun Int.nullIfZero(): Int? = takeIf { it != 0 }

    val trackId: String
        get() = track.id

    val rawAlbum: String
        get() = audioFileTags[TagField.ALBUM]

    val rawArtist: String
        get() = audioFileTags[TagField.ARTIST]

    fun selectTags(tags: Collection<TagField>) = audioFileTags
            .tagFieldValuesMap
            .filterKeys(tags::contains)
            .mapValues {
                when (it.key) {
                    TagField.TITLE -> title
                    TagField.ARTIST -> artist
                    TagField.ALBUM -> album
                    else -> it.value
                }
            }

    companion object {

        val NONE: TrackWithRawTags? = null
        val EMPTY = TrackWithRawTags(MediaSource.EMPTY, AudioFileTags.DEFAULT)
    }
}
