/*
 * Pulls tag values out of a file path with a filename pattern. The pattern's regex is searched in
 * the path, each capture group is case-converted with its separators normalised, and the result is
 * keyed by each placeholder's tag field.
 */
package app.core

import java.util.LinkedHashMap
import java.util.regex.Pattern

class RegexFieldMapper(
    val formatter: CaseConverter,
) {
    fun applyMappings(
        path: String,
        pattern: FilenameTagExtractingPattern,
        options: TagValueTransformingOptions,
    ): Map<TagField, String> {
        val rawPattern: String = pattern.rawPattern.orEmpty()
        val regex: String = pattern.transformedPattern.orEmpty()
        val map: Map<TagPlaceholder, String> = pattern.tagExtractingPatternVariables.orEmpty()
        // Without a '/' in the pattern only the file name part of the path is matched.
        val input = if (!rawPattern.contains('/')) path.substringAfterLast('/') else path
        // find() accepts a match anywhere in the input, so the pattern does not have to cover the
        // whole path.
        val matcher = Pattern.compile(regex).matcher(input).let { if (it.find()) it else null }
        val valuesByPlaceholder = if (matcher != null) {
            LinkedHashMap(map).also { fields ->
                fields.keys.forEachIndexed { index, placeholder ->
                    val converted = formatter.convertCase(matcher.group(index + 1) ?: "", options.case, options.wordSeparator)
                    fields[placeholder] = CaseConverter.REPLACEMENT_REGEX.replace(
                        converted,
                        options.wordSeparator.toString(),
                    )
                }
                fields.entries.removeAll { it.value.isBlank() }
            }
        } else {
            emptyMap()
        }
        return valuesByPlaceholder.mapKeys { it.key.tagField }
    }
}
