/*
 * Holds one candidate set of track tags. The builder creates a match only when both artist and
 * album are present. The match can be ranked by how many optional fields it carries and turned
 * into a map keyed by tag field. compareTo uses the same score that completenessScore returns, so
 * sorting a list of matches orders them by completeness.
 */
package app.core

data class TagMatch(
    val artist: String?,
    val album: String?,
    val title: String?,
    val genre: String?,
    val year: Int?,
    val discNumber: Int?,
    val tracksCount: Int?,
    val trackNumber: Int?,
    val primaryCoverArtUrl: String?,
    val secondaryCoverArt: String?,
    val isFingerprintResult: Boolean
) : Comparable<TagMatch> {
    companion object TagMatchBuilder {
        /**
         * Returns null unless artist and album are both non-null and non-empty. Missing title,
         * genre and cover-art strings become "", while missing numbers stay null.
         */
        fun build(
            artist: String?,
            album: String?,
            title: String?,
            genre: String?,
            year: Int?,
            trackNumber: Int?,
            primaryCoverArtUrl: String?,
            discNumber: Int?,
            tracksCount: Int? = null,
            secondaryCoverArt: String? = null,
            isFingerprintResult: Boolean
        ) = if (artist != null && artist.isNotEmpty() && album != null && album.isNotEmpty()) {
            TagMatch(
                artist,
                album,
                title ?: "",
                genre ?: "",
                year,
                discNumber,
                tracksCount,
                trackNumber,
                primaryCoverArtUrl ?: "",
                secondaryCoverArt ?: "",
                isFingerprintResult
            )
        } else null
    }

    /**
     * Compares core fields (artist, year, album, title, genre, disc number and track count and number) to other.
     */
    fun matchesCoreFields(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TagMatch) return false
        // The cover-art fields and isFingerprintResult are not compared, so two matches that
        // differ only in those count as matching.
        return artist == other.artist && year == other.year && album == other.album &&
                title == other.title && genre == other.genre && discNumber == other.discNumber &&
                tracksCount == other.tracksCount && trackNumber == other.trackNumber
    }

    /**
     * Two matches with equal scores compare as 0 even when their fields differ.
     */
    override operator fun compareTo(other: TagMatch): Int = completenessScore().compareTo(other.completenessScore())

    /**
     * Example: a fingerprint result with only a year and a cover URL scores 1000+100+500=1600. A
     * non-fingerprint match with all five 100-point fields and a cover URL scores 1000, which ties
     * a bare fingerprint result.
     */
    fun completenessScore(): Int =
        (if (year != null) 100 else 0) +
                (if ((genre?.length ?: 0) > 0) 100 else 0) +
                (if (discNumber != null) 100 else 0) +
                (if (tracksCount != null) 100 else 0) +
                (if (trackNumber != null) 100 else 0) +
                (if ((primaryCoverArtUrl?.length ?: 0) > 0) 500 else 0) +
                (if (isFingerprintResult) 1000 else 0)

    fun MutableMap<TagField, String?>.putIfPresent(value: String?, key: TagField, fields: List<TagField>) {
        // Null values leave the key absent, but the "" defaults from build are still written.
        if (key in fields && value != null) this[key] = value
    }

    fun toFieldMap(fields: List<TagField>): MutableMap<TagField, String?> {
        // LinkedHashMap preserves insertion order.
        val result: MutableMap<TagField, String?> = mutableMapOf()
        // The order of these calls fixes the map's iteration order: album first, track total last.
        result.putIfPresent(album, TagField.ALBUM, fields)
        result.putIfPresent(title, TagField.TITLE, fields)
        result.putIfPresent(genre, TagField.GENRE, fields)
        result.putIfPresent(artist, TagField.ARTIST, fields)
        // Numbers are stored as plain decimal strings, so year 1999 becomes "1999".
        result.putIfPresent(year?.toString(), TagField.YEAR, fields)
        result.putIfPresent(trackNumber?.toString(), TagField.TRACK_NUMBER, fields)
        result.putIfPresent(discNumber?.toString(), TagField.DISC_NUMBER, fields)
        result.putIfPresent(tracksCount?.toString(), TagField.TRACK_TOTAL, fields)
        return result
    }
}
