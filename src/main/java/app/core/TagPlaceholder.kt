/*
 * Maps each placeholder such as %TRACK% to its tag field and to a capturing regex group. Numeric
 * fields match digits, and the rest match any non-empty text. PLACEHOLDER_PATTERN finds %NAME%
 * tokens, whose captured name can be looked up in byName. ordered lists the entries alphabetically
 * by tagName.
 */
package app.core

import java.util.Locale
import java.util.regex.Pattern

enum class TagPlaceholder(val tagField: TagField, regex: String, val tagName: String) {
    TRACK(TagField.TRACK_NUMBER, "[0-9]+", "TRACK"),
    ALBUM_ARTIST(TagField.ALBUM_ARTIST, ".+", "ALBUM_ARTIST"),
    DISC(TagField.DISC_NUMBER, "[0-9]+", "DISC"),
    YEAR(TagField.YEAR, "[0-9]+", "YEAR"),
    TITLE(TagField.TITLE, ".+", "TITLE"),
    COMPOSER(TagField.COMPOSER, ".+", "COMPOSER"),
    RECORD_LABEL(TagField.RECORD_LABEL, ".+", "RECORD_LABEL"),
    REMIXER(TagField.REMIXER, ".+", "REMIXER"),
    GENRE(TagField.GENRE, ".+", "GENRE"),
    ALBUM(TagField.ALBUM, ".+", "ALBUM"),
    ARTIST(TagField.ARTIST, ".+", "ARTIST"),
    COMMENT(TagField.COMMENT, ".+", "COMMENT");

    val regexGroup = "($regex)"

    val placeholder = "%$tagName%"

    companion object {
        val ordered = values().sortedWith { a, b -> compareValues(a.tagName, b.tagName) }
        val PLACEHOLDER_PATTERN: Pattern = Pattern.compile("%([A-Z_]+)%")
        val byName = ordered.associateBy { it.tagName.uppercase(Locale.ROOT) }
    }
}
