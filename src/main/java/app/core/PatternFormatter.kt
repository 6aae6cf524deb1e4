/*
 * Contract for turning pattern text into a formatted form and back again.
 */
package app.core

interface PatternFormatter  {
	fun format(text: String): String
	fun unformat(formattedText: String): String
}
