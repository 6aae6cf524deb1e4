/*
 * Holds a raw pattern, its transformed form and placeholder-to-string variables, all nullable.
 */
package app.core

data class FilenameTagExtractingPattern internal constructor(
        val rawPattern: String?,
        val transformedPattern: String?,
        val tagExtractingPatternVariables: Map<TagPlaceholder, String>?)
