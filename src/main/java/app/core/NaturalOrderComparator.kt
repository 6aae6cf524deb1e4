/*
 * Orders comparables by their own compareTo, and reversed returns the
 * ReverseNaturalOrderComparator object.
 */
package app.core

import java.util.Comparator

object NaturalOrderComparator : Comparator<Comparable<Any?>> {

    override fun compare(o1: Comparable<Any?>, o2: Comparable<Any?>) = o1.compareTo(o2)

    override fun reversed() = ReverseNaturalOrderComparator
}
