/*
 * Orders items by title through compareStrings, casting each to AnnotatedItem.
 */
package app.core

import java.util.Comparator

class SortByOrder<T> : Comparator<T> {
	override fun compare(o1: T, o2: T) = compareStrings((o1 as AnnotatedItem).title, (o2 as AnnotatedItem).title)
}
