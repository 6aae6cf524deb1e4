/*
 * Orders file nodes by size using compareValues, so smaller sizes sort first.
 */
package app.core

class KeyComparator<T : FileNode> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int =
        compareValues(o1.size, o2.size)

}
