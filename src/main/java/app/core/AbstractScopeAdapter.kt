/*
 * Forwards the MemberScope queries it overrides (name sets, filtered items, contributed variables
 * and functions, and classifier resolution) unchanged to the scope from getDelegate, so a subclass
 * only has to supply that scope. getDelegate is called again on every forwarded query rather than
 * being kept in a field.
 */
package app.core

abstract class AbstractScopeAdapter : MemberScope {
    abstract fun getDelegate(): MemberScope

    override fun getClassifierNames(): Set<ChildNode> {
        return getDelegate().getClassifierNames()
    }

    override fun getVariableNames(): Set<ChildNode> {
        return getDelegate().getVariableNames()
    }

    override fun getFunctionNames(): Set<ChildNode> {
        return getDelegate().getFunctionNames()
    }

    override fun filterItems(
        kindFilter: DescriptorKindFilter,
        nameFilter: (ChildNode) -> Boolean
    ): Collection<Node> {
        return getDelegate()
            .filterItems(kindFilter, nameFilter)
    }

    override fun getContributedVariables(
        name: ChildNode,
        location: ResultHolder2
    ): Collection<ParentScreen> {
        return getDelegate()
            .getContributedVariables(name, location)
    }

    override fun getContributedFunctions(
        name: ChildNode,
        location: ResultHolder2
    ): Collection<FlagSet> {
        return getDelegate()
            .getContributedFunctions(name, location)
    }

    override fun resolve(name: ChildNode, location: ResultHolder2): ClassifierDescriptor {
        return getDelegate()
            .resolve(name, location)
    }

    /**
     * Follows nested adapters downward: if A delegates to adapter B, which delegates to the plain
     * scope S, A returns S. The chain must end in a non-adapter scope, or the recursion never
     * stops.
     */
    fun getRootScope(): MemberScope = if (getDelegate() is AbstractScopeAdapter) (getDelegate() as AbstractScopeAdapter).getRootScope() else getDelegate()
}
