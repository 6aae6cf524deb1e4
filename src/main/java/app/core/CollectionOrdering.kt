/*
 * Reduces a collection to one chosen element per group of equivalent elements, and keeps with it
 * the group members whose selector keys differ from the chosen one's. Groups are drawn from a
 * LinkedList working copy, and results gather in a CompactSet.
 */
package app.core

import java.util.LinkedList

// Keeps one chosen element of each group of equivalent elements, together with the elements
// that conflict with the chosen one.
fun <H> Collection<H>.orderByKey(selector: (H) -> CallableDescriptor?): Collection<H> {

    // With zero or one element there is nothing to group, so the receiver itself is returned.
    if (size <= 1) {
        return this
    }

    val newList = LinkedList(this)

    val res = CompactSet.create<H>()
    while (true) {
        if (newList.isEmpty()) return res

        val first = newList.first()
        val eqColl = CompactSet.create<H>()
        val add: (H) -> Unit = {
            eqColl.add(it)
        }
        // The add lambda is handed to collectEquivalent, so any element it reports also lands in
        // eqColl.
        val coll = first.collectEquivalent(newList, selector, add)
        if (coll.size == 1 && eqColl.isEmpty()) {
            res.add(coll.single())
        } else {
            val bestOverride = coll.pickBest(selector)
            val bestOverrideKeys = selector(bestOverride)
            coll.forEach {
                val keys = selector(it)
                if (!(bestOverrideKeys sameKey keys)) {
                    add(it)
                }
            }
            if (eqColl.isNotEmpty()) {
                res.addAll(eqColl)
            }
            res.add(bestOverride)
        }
    }
}
