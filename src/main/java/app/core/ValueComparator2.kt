/*
 * Casts both arguments to TrackEntry and compares their collectSupertypeNames with the operands
 * swapped. An argument of any other type throws ClassCastException.
 */
package app.core

// Orders entries by descending value.
class ValueComparator2<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return ValueOrdering.compareNullable((o2 as TrackGrouping.TrackEntry).collectSupertypeNames, (o1 as TrackGrouping.TrackEntry).collectSupertypeNames)
    }
}
