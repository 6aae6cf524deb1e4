/*
 * Represents a filename renaming template with a popularity count. It provides default templates
 * built from tag fields and a factory that rejects strings not matching the placeholder pattern.
 */
package app.core

import app.core.TagField2.ALBUM
import app.core.TagField2.ARTIST
import app.core.TagField2.TITLE
import app.core.TagField2.TRACK
import java.util.regex.Pattern

data class RenamingPattern(val value: String,
                           val popularity: Int = 0) {

    companion object {
        /**
         * Requires one or more segments, each holding a TagField2 placeholder between percent
         * signs. The surrounding text may not contain a backslash, at sign, double quote, slash or
         * percent.
         */
        val PATTERN: Pattern = Pattern.compile(("([^\\\\@\"/%]*%(" +
                TagField2.values().joinToString(separator = "|") { tagField -> "${tagField.placeholder.trim('%')}" }
                +
                ")%[^\\\\@\"/%]*)+"))

        val DEFAULTS = listOf(
                RenamingPattern("$TITLE - $ARTIST"),
                RenamingPattern("$TITLE - $ALBUM"),
                RenamingPattern("$TITLE - $ARTIST ($ALBUM)"),
                RenamingPattern("$TRACK. $TITLE"),
                RenamingPattern("$TRACK. $TITLE - $ALBUM"),
                RenamingPattern("$TRACK. $TITLE - $ARTIST"))

        /**
         * Returns null rather than throwing when the whole string fails to match, such as plain
         * text with no placeholder.
         */
        fun create(value: String,
                   popularity: Int) = if (PATTERN.matcher(value).matches()) {
            RenamingPattern(value, popularity)
        } else {
            null
        }
    }
}
