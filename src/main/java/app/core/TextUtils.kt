@file:Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")

package app.core

import java.util.Locale

/**
 * Returns `true` if this character sequence is empty (contains no characters) or contains only whitespace characters, otherwise returns `false`.
 *
 * Whitespace characters are those that satisfy the [Char.isWhitespace] predicate.
 *
 */

fun CharSequence.isBlank(): Boolean = length == 0 || indices.all { this[it].isWhitespace() }

/**
 * Changes the first character to title case in this character sequence.
 *
 * The first character is changed to title case using [Char.titlecaseChar].
 *
 */
fun String.capitalize(): String {
    // Depends on Locale.getDefault(), so the same input can capitalize differently on devices with
    // other locales, such as Turkish.
    return capitalizeWith(Locale.getDefault())
}

/**
 * Returns `true` if this string ends with the specified suffix, optionally ignoring character case.
 *
 * @param suffix the suffix to look for.
 * @param ignoreCase `true` to ignore character case when comparing strings.
 */

public fun String.endsWith(suffix: String, ignoreCase: Boolean = false): Boolean =
    if (!ignoreCase)
        (this as java.lang.String).endsWith(suffix)
    else
        regionMatches(
            thisOffset = this.length - suffix.length, other = suffix, otherOffset = 0, length = suffix.length, ignoreCase = true
        )

/**
 * Returns `true` if this string starts with the specified prefix, optionally ignoring the case.
 *
 * @param prefix the prefix to look for.
 * @param ignoreCase `true` to ignore character case when comparing strings.
 */

public fun String.startsWith(prefix: String, ignoreCase: Boolean = false): Boolean =
    if (!ignoreCase) (this as java.lang.String).startsWith(prefix) else regionMatches(0, prefix, 0, prefix.length, ignoreCase)

/**
 * Returns `true` if a substring of this string starting at the specified offset
 * starts with the specified prefix, optionally ignoring the case.
 *
 * @param prefix the prefix to look for.
 * @param startIndex the offset in this string at which the prefix is looked for
 * @param ignoreCase `true` to ignore character case when comparing strings
 */

public fun String.startsWith(prefix: String, startIndex: Int, ignoreCase: Boolean = false): Boolean =
    if (!ignoreCase) (this as java.lang.String).startsWith(prefix, startIndex) else regionMatches(startIndex, prefix, 0, prefix.length, ignoreCase)

/**
 * Returns a new string with all occurrences of [oldValue] substring replaced with the [newValue] string.
 *
 * Note, although it's a string extension function, it treats [oldValue] as a plain substring rather than a `Regex` pattern.
 *
 * @param oldValue the substring to be replaced in this string.
 * @param newValue the new string to replace all occurrences of [oldValue].
 * @param ignoreCase `true` to ignore character case when comparing strings
 *
 */

public fun String.replace(oldValue: String, newValue: String, ignoreCase: Boolean = false): String {
    // Every later search starts past the previous match, so overlapping matches are never
    // replaced.
    var occurrenceIndex: Int = StringSearch.indexOf(string = this, other = oldValue, startIndex = 0, ignoreCase = ignoreCase)
    // FAST PATH: no match
    if (occurrenceIndex < 0) return this

    val oldValueLength = oldValue.length
    // At least 1, so an empty oldValue still moves the search forward instead of matching the same
    // index forever.
    val searchStep = oldValueLength.coerceAtLeast(1)
    // Room for one replacement. A match exists, so this goes negative only through Int overflow.
    // For "aXbX" with X replaced by "YY" the hint is 5 and the builder grows past it.
    val newLengthHint = this.length - oldValueLength + newValue.length
    if (newLengthHint < 0) throw OutOfMemoryError()
    val stringBuilder = StringBuilder(newLengthHint)

    var i = 0
    do {
        stringBuilder.append(this, i, occurrenceIndex).append(newValue)
        // Skip past the matched text; the gap up to the next match is copied on the next pass.
        i = occurrenceIndex + oldValueLength
        // Only an empty oldValue can match at index length, and nothing remains to search after
        // it.
        if (occurrenceIndex >= this.length) break
        occurrenceIndex = StringSearch.indexOf(string = this, other = oldValue, startIndex = occurrenceIndex + searchStep, ignoreCase = ignoreCase)
    } while (occurrenceIndex > 0)
    return stringBuilder.append(this, i, this.length).toString()
}

/**
 * Replaces all occurrences of the [oldValue] character with the [newValue] character in this char sequence.
 *
 * @param oldValue the character to be replaced in this char sequence.
 * @param newValue the character to replace all occurrences of the [oldValue] character.
 * @param ignoreCase `true` to ignore character case when comparing characters.
 *
 */

public fun String.replace(oldValue: Char, newValue: Char, ignoreCase: Boolean = false): String =
    if (!ignoreCase)
        (this as java.lang.String).replace(oldValue, newValue)
    else
        String(CharArray(length) { index -> if (this[index].equals(oldValue, ignoreCase = true)) newValue else this[index] })

/**
 * Null equals only null, whatever ignoreCase is; a non-null string never equals null.
 */
fun String?.equals(other: String?, ignoreCase: Boolean): Boolean {
    if (this == null)
        return other == null
    if (ignoreCase != true)
        return this == other
    return (this as java.lang.String).equalsIgnoreCase(other)
}

/**
 * Returns a copy of this string having its first letter title-cased, or the original string,
 * if it's empty or doesn't start with a lower case letter.
 */
fun String.capitalizeWith(locale: Locale): String {
    if (isNotEmpty()) {
        val c1 = this[0]
        if (c1.isLowerCase()) {
            return buildString {
                val titleChar = c1.titlecaseChar()

                // Some characters have a title case distinct from upper case, like the digraph ǅ.
                // The others use locale-aware uppercase, which can lengthen the text, e.g. "ß"
                // becomes "SS".
                if (titleChar != c1.uppercaseChar()) {
                    append(titleChar)
                } else {
                    append(this@capitalizeWith.substring(0, 1).uppercase(locale))
                }

                append(this@capitalizeWith.substring(1))
            }
        }
    }
    return this
}

/**
 * Returns `true` if the given region of this string equals the given region of [other],
 * comparing case-insensitively when [ignoreCase] is `true`.
 */
public fun String.regionMatches(thisOffset: Int, other: String, otherOffset: Int, length: Int, ignoreCase: Boolean): Boolean =
    if (!ignoreCase)
        (this as java.lang.String).regionMatches(thisOffset, other, otherOffset, length)
    else
        (this as java.lang.String).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)
