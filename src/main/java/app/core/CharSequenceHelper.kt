/*
 * Gives a sequence's first character, or null when it is empty.
 */
package app.core

open class CharSequenceHelper : StringSearch() {
	companion object {
		@JvmStatic
		fun firstCharOrNull(sequence: CharSequence): Char? {
			return if (sequence.length == 0) null else sequence[0]
		}
	}
}
