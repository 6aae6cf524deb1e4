/*
 * Bases a list on two abstract hooks: elementCount supplies size and getAt serves removeAt.
 */
package app.core

import java.util.AbstractList

abstract class FixedSizeList<E> : AbstractList<E>(), SearchResultTag {

    abstract fun elementCount(): Int

    final override val size: Int
        get() = elementCount()

    abstract fun getAt(idx: Int): E

    final override fun removeAt(idx: Int): E = getAt(idx)
}
