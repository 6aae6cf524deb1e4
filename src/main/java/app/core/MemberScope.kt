/*
 * Scope contract for looking up function, classifier and variable names and their contributed
 * members by name and location.
 */
package app.core

interface MemberScope : ItemSource3
{

    // Object that reports empty function, classifier and variable name sets.
    object EmptyMemberScope : AbstractTrackSource()
    {

        override fun getFunctionNames() =
            emptySet<ChildNode>()

        override fun getClassifierNames() =
            emptySet<ChildNode>()

        override fun getVariableNames() =
            emptySet<ChildNode>()

    }

    fun getFunctionNames(): Set<ChildNode>

    fun getClassifierNames(): Set<ChildNode>

    fun getContributedFunctions(name: ChildNode, location: ResultHolder2): Collection<FlagSet>

    fun getVariableNames(): Set<ChildNode>

    fun getContributedVariables(name: ChildNode, location: ResultHolder2): Collection<ParentScreen>

    companion object
    {

        // Filter that accepts every name, for lookups that take no restriction.
        val AlwaysTrueFilter: (ChildNode) -> Boolean = { true }

    }


}
