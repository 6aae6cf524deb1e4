/*
 * Cell that doubles as a tag value, where the value is the wrapped pattern variable itself.
 */
package app.core

data class ExtractingTagsFromFilenamePatternVariableCell(
    override val variableText: String,
    override val descriptionText: String,
    val patternExtractingPatternVariable: PatternVariable
) : Cell, TagValue {
    override val value: Any = patternExtractingPatternVariable
}
