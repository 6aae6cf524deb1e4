/*
 * Orders items by label; both must be Labeled2 or casting fails.
 */
package app.core

import java.util.Comparator

class ByValueComparator<T> : Comparator<T> {
  override fun compare(o: T, o1: T): Int = LazyFactory.compare((o as Labeled2).label(), (o1 as Labeled2).label())
}
