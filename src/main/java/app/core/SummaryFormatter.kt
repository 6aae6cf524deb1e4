/*
 * Declares a single-method formatter, implementable by a lambda, that turns tagged names into
 * display text.
 */
package app.core

fun interface SummaryFormatter {
  fun format(items: List<TaggedName>): CharSequence
}
