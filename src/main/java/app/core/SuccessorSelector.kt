/*
 * Returns a node's children, optionally taken from its inner node. A null node or null children
 * gives an empty list.
 */
package app.core

class ChildrenSelector<N>(val unwrap: Boolean) : SuccessorFunction {

    override fun children(o: Any): Iterable<*> {
        var node: Conductor? = o as Conductor?
        if (unwrap) {
            node = node?.inner()
        }
        return node?.children ?: EmptyLists.EMPTY
    }
}
