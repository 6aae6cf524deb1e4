package app.core

import java.util.LinkedHashMap
import java.util.regex.Pattern

class RegexFieldMapper(
    val formatter: CaseConverter,
) : FieldMapper {
    override fun applyMappings(
        path: String,
        pattern: FilenameTagPattern,
        options: TagValueTransformingOptions,
    ): Map<TagField, String> {
        val rawPattern: String = pattern.rawPattern
        val regex: String = pattern.transformedPattern
        val map: Map<Placeholder, String> = pattern.tagExtractingPatternVariables
        // Without a '/' in the pattern only the file name part of the path is matched.
        val input = if (!rawPattern.contains('/')) path.substringAfterLast('/') else path
        // find() allows a match anywhere in the input; only the first match is used.
        val matcher = Pattern.compile(regex).matcher(input).let { if (it.find()) it else null }
        val map2 = if (matcher != null) {
            LinkedHashMap(map).also { fields ->
                fields.keys.forEachIndexed { index, placeholder ->
                    val converted = formatter.convert(matcher.group(index + 1) ?: "", options.caseStyle, options.separator)
                    fields[placeholder] = CaseConverter.REPLACEMENT_REGEX.replace(
                        converted,
                        options.separator.toString(),
                    )
                }
                // Unmatched or blank groups are dropped, so those fields are absent rather than
                // empty.
                fields.entries.removeAll { it.value.isBlank() }
            }
        } else {
            emptyMap()
        }
        // If two placeholders share a tag field, the later value wins.
        return map2.mapKeys { it.key.tagField }
    }
}
