/*
 * Cell data with variable and description texts, exposing patternVariable as its value; equality
 * compares all three.
 */
package app.core

data class RenamingPatternVariableCell(override val variableText: String?, override val descriptionText: String?, private val patternVariable: TagField2?)
		: TagValue, ValueHolder<TagField2?> {
    override val value: TagField2? = patternVariable
}
