/*
 * Changes the letter case of a text under the default locale. Capitalizing each word also splits
 * the text and rejoins it with the chosen separator.
 */
package app.core

import java.util.Locale

class CaseConverter {
    fun convertCase(
        text: String,
        caseTransform: TagValueTransformingOptions.CaseTransform,
        separator: TagValueTransformingOptions.WordSeparator
    ): String {
        var str = text
        val locale = Locale.getDefault()
        when (caseTransform) {
            TagValueTransformingOptions.CaseTransform.NO_TRANSFORM -> {
            }
            TagValueTransformingOptions.CaseTransform.LOWER -> {
                val lowered = str.lowercase(locale)
                str = lowered
            }

            TagValueTransformingOptions.CaseTransform.UPPER -> {
                val upper = str.uppercase(locale)
                str = upper
            }

            // Splits on whitespace, underscore or hyphen, then title-cases each word. For example,
            // "hello_WORLD-foo" with a space separator gives "Hello World Foo". Adjacent
            // separators yield empty words, which are joined as-is.
            TagValueTransformingOptions.CaseTransform.CAPITALIZE_EACH_WORD -> {
                val lowered = str.lowercase(locale)
                str = SEPARATOR_PATTERN.split(lowered, 0).joinToString(
                    separator = separator.toString(),
                    transform = { word -> word.replaceFirstChar { it.titlecase(locale) } }
                )
            }

            // Only the first character is title-cased after lowercasing, so "mY SONG" becomes "My
            // song".
            TagValueTransformingOptions.CaseTransform.CAPITALIZE_FIRST_LETTER -> str = str.lowercase(locale).replaceFirstChar { it.titlecase(locale) }
        }
        return str
    }

    companion object {
        // Эквивалент Java Regex для разделителей [\s_-]
        val SEPARATOR_PATTERN = "[\\s_-]".toRegex()

        // Word separators in an extracted value, each replaced by the chosen separator.
        val REPLACEMENT_REGEX = "[\\s_]".toRegex()
    }
}
