/*
 * Links each filename placeholder token to a tag key and prints as that token. It also exposes the
 * entries and their tokens sorted alphabetically by token.
 */
package app.core

enum class TagField2(val placeholder: String, val key: Key) {

    // note: fields are sorted by placeholder

    YEAR("%YEAR%", Key.YEAR),
    TITLE("%TITLE%", Key.TITLE),
    ALBUM("%ALBUM%", Key.ALBUM),
    GENRE("%GENRE%", Key.GENRE),
    ARTIST("%ARTIST%", Key.ARTIST),
    REMIXER("%REMIXER%", Key.REMIXER),
    COMMENT("%COMMENT%", Key.COMMENT),
    TRACK("%TRACK%", Key.TRACK_NUMBER),
    COMPOSER("%COMPOSER%", Key.COMPOSER),
    DISC("%DISC_NUMBER%", Key.DISC_NUMBER),
    ALBUM_ARTIST("%ALBUM_ARTIST%", Key.ALBUM_ARTIST),
    RECORD_LABEL("%RECORD_LABEL%", Key.RECORD_LABEL);

    override fun toString(): String = placeholder

    companion object {
        /**
         * Order comes from the tokens, not the declaration order; "%ALBUM%" precedes
         * "%ALBUM_ARTIST%" because '%' sorts below '_'.
         */
        val sortedValues: List<TagField2> = values().sortedBy { it.placeholder }
        val placeholders = sortedValues.map { it.placeholder }
    }
}
