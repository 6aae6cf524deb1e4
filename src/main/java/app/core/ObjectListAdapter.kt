/*
 * List adapter backed by a mutable items list, which count and item lookups read directly.
 */
package app.core

import android.os.Handler

open class ObjectListAdapter<T> : BaseListAdapter<Any?>() {
    val items: MutableList<Any?> = mutableListOf()

    init {
        Handler()
    }

    override fun getCount(): Int = items.size
    /**
     * A position outside 0 until items.size throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Any? = items[position]
}
