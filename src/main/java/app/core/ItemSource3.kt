/*
 * Filters nodes by kind and predicate, each with a default, and resolves a classifier descriptor
 * for a node.
 */
package app.core

interface ItemSource3 {

    fun filterItems(
        type: ItemKindFilter = ItemKindFilter.DEFAULT,
        predicate: UnaryFunction<in ChildNode, Boolean> = MemberScope.AlwaysTrueFilter
    ): Collection<Node>

    fun resolve(level: ChildNode, path: ResultHolder2): ClassifierDescriptor
}
