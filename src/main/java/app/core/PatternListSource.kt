/*
 * Marker4 type that also exposes a list of pattern entries.
 */
package app.core

interface PatternListSource : Marker4 {
	val patterns: List<PatternEntry>
}
