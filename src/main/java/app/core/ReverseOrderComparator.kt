/*
 * Sorts RenamingPattern values by popularity, highest first; elements of any other type fail the
 * cast.
 */
package app.core

import java.util.Comparator

class ReverseOrderComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as RenamingPattern).popularity, (o1 as RenamingPattern).popularity)
    }

}
