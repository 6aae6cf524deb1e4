/*
 * Pairs a renaming pattern with a supplier of its formatted text, and exposes the pattern's value
 * as the tag value.
 */
package app.core

class RenamingPatternCell(
	val formattedPattern: ResultSupplier<CharSequence>,
	val pattern: RenamingPattern
) : TagValue<String> {

	/**
	 * Read from pattern once, when the cell is constructed.
	 */
	val patternName = pattern.value

	override val value
		get() = patternName

	/**
	 * Equality and hashing use the two constructor values only, and stay consistent with each
	 * other.
	 */
	override fun equals(other: Any?) = this === other || other is RenamingPatternCell
			&& formattedPattern == other.formattedPattern
			&& pattern == other.pattern

	override fun hashCode() = 31 * formattedPattern.hashCode() + pattern.hashCode()

	override fun toString() = "RenamingPatternsEditingPatternCell(formattedPattern=$formattedPattern, pattern=$pattern)"
}
