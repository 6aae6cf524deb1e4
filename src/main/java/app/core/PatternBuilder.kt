/*
 * Turns a filename pattern with tag placeholders into a regex for pulling tags out of file names.
 * It collects the known placeholders found in the pattern, escapes regex metacharacters, appends a
 * trailing suffix, and replaces every occurrence of each placeholder with its regex group. It
 * returns null when no known placeholder appears, or when the pattern or the regex is blank.
 */
package app.core

import java.util.regex.Pattern

class PatternBuilder : NameResolver2 {

    override fun resolve(pattern: String): FilenameTagExtractingPattern? {
        val placeholders = mutableMapOf<TagPlaceholder, String>()
        val matcher = TagPlaceholder.PLACEHOLDER_PATTERN.matcher(pattern)
        while (matcher.find()) {
            TagPlaceholder.byName[matcher.group(1).orEmpty()]?.let {
                placeholders[it] = ""
            }
        }
        val regex = placeholders.keys.run {
            // Backslash-escapes ( ) [ ] . * and +; for example "x (live).mp3" becomes "x
            // \(live\)\.mp3".
            val escapedPattern = Pattern.compile("([)(\\[\\].*+])")
                .matcher(pattern)
                .replaceAll("\\\\$1")
            val sb = StringBuilder(escapedPattern)
            sb.append("\\.*")
            forEach { placeholder ->
                val name = placeholder.placeholder
                val group = placeholder.regexGroup
                var index = sb.indexOf(name)
                while (index != -1) {
                    sb.replace(index, index + name.length, group)
                    index = sb.indexOf(name, index)
                }
            }
            sb.toString()
        }
        return if (
            placeholders.isNotEmpty()
            && pattern.isNotBlank()
            && regex.isNotBlank()
        ) {
            FilenameTagExtractingPattern(pattern, regex, placeholders)
        } else {
            null
        }
    }
}
