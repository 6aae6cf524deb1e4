/*
 * Groups a list of items by the value the mapper's predicate gives for each item's path.
 */
package app.core

import java.util.concurrent.Callable

class GroupItemsCallable(
    val mapper: TypeArgumentMapper,
    val items: List<*>
) : Callable<Any> {

    override fun call(): Any {
        val mapped = mutableMapOf<Any?, MutableList<Any?>>()

        for (item in items) {
            // Each item must be an ItemHandle or the cast throws; items with equal keys share one
            // list in input order.
            val ownerId = mapper.predicate.test((item as ItemHandle).path)
            val groupList = mapped.getOrPut(ownerId) { mutableListOf() }
            groupList.add(item)
        }

        return mapped
    }
}
