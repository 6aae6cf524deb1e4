/*
 * Lists the editable tag fields. Each one carries a multiValued flag, which is true only for year,
 * disc and track numbers, and disc and track totals.
 */
package app.core

public enum class Key(
        @JvmField val multiValued: Boolean = false
) {
    YEAR(multiValued = true),

    TITLE,

    ALBUM,

    GENRE,

    ARTIST,

    LYRICS,

    COMMENT,

    COMPOSER,

    DISC_NUMBER(multiValued = true),

    TRACK_NUMBER(multiValued = true),

    ALBUM_ARTIST,

    COUNTRY,

    DISC_TOTAL(multiValued = true),

    RECORD_LABEL,

    TRACK_TOTAL(multiValued = true),

    REMIXER,

    LYRICIST,

    LANGUAGE;

    companion object {
        /**
         * Holds one array from enumValues so that callers share it instead of allocating a new
         * copy on each call.
         */
        @JvmField
        public val VALUES: Array<Key> = enumValues<Key>()
    }
}
