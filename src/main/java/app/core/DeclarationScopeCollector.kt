/*
 * Lists the non-empty entries found under one key of a TreeNode, narrowed by a caller's name
 * predicate, and reports no classifier names.
 */
package app.core

open class DeclarationScopeCollector(
    @JvmField val resolver: TreeNode,
    @JvmField val filter: Key
) : AbstractTrackSource() {
    override fun filterItems(
        query: Query,
        filterFn: (ChildNode) -> Boolean
    ): Collection<KotlinType> = with(query) {
        if (!track(Query.Fields.INDEX)) return@with emptyList<KotlinType>()
        // A root key in zero mode also yields nothing.
        if (filter.isRoot() && flags.contains(Mode.ZeroMode.flag)) return emptyList()

        resolver.subKeys(filter, filterFn).mapNotNull {
            val node = it.lastSegment()
            if (filterFn(node)) {
                // Special nodes are skipped, as are entries whose isEmpty is true.
                if (node.isSpecial) null
                else resolver.entryAt(filter.child(node)).takeIf { c -> !c.isEmpty() }
            } else null
        }
    }

    override fun getClassifierNames(): Set<ChildNode> {
        return emptySet()
    }
}
