package app.core

import java.util.Locale

class CaseConverter {
    fun convertCase(
        text: String,
        caseTransform: TagValueTransformingOptions.CaseTransform,
        separator: TagValueTransformingOptions.WordSeparator
    ): String {
        var str = text
        // Case mapping follows the device's default locale, e.g. Turkish treats dotted and dotless
        // i differently.
        val locale = Locale.getDefault()
        when (caseTransform) {
            TagValueTransformingOptions.CaseTransform.CASE_UNCHANGED -> {
            }
            TagValueTransformingOptions.CaseTransform.LOWERCASE -> {
                val lowered = str.lowercase(locale)
                str = lowered
            }

            TagValueTransformingOptions.CaseTransform.UPPERCASE -> {
                val upper = str.uppercase(locale)
                str = upper
            }

            TagValueTransformingOptions.CaseTransform.TITLE_CASE -> {
                val lowered = str.lowercase(locale)
                // Splits on whitespace, underscore and hyphen and rejoins with the chosen
                // separator. Consecutive separators yield empty words, which are kept.
                str = SEPARATOR_PATTERN.split(lowered, 0).joinToString(
                    separator = separator.toString(),
                    transform = { word -> SqlBulkUpsert.capitalize(word) }
                )
            }

            // Input is lowercased first, so existing capitals such as acronyms are lost before
            // sentence casing.
            TagValueTransformingOptions.CaseTransform.SENTENCE_CASE -> str = SqlBulkUpsert.toSentenceCase(
                str.lowercase(locale),
                locale
            )
        }
        return str
    }

    companion object {
        // Эквивалент Java Regex для разделителей [\s_-]
        val SEPARATOR_PATTERN = "[\\s_-]".toRegex()
    }
}
