/*
 * Sorts FileNode items by descending size, because v2 is compared first.
 */
package app.core

import java.util.Comparator

class PriorityComparator<T> : Comparator<T> {
    override fun compare(v1: T, v2: T): Int = compareValues((v2 as FileNode).size, (v1 as FileNode).size)
}
