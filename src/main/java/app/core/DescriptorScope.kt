/*
 * Supplies member descriptors for a scope. It combines those loaded by the subclass with extras
 * collected while override checking runs against inherited Conductor members. The combined list is
 * built lazily through the scheduler, and lookups then filter it by kind or owner.
 */
package app.core

abstract class DescriptorScope
(scheduler: SourceScheduler, val source: ScopeContext)
  : AbstractTrackSource<Node>() {

    // Built on first demand through scheduler.lazy, and read as allDescriptors() by each lookup
    // below.
    private val allDescriptors = scheduler.lazy {
        val built = loadDescriptors()
        val dedupedExcess = mutableListOf<Node>()

        // Inherited members grouped by owner, then split by whether they are Lifecycle descriptors
        val grouped = source.getFrame()
            .getNodes().flatMap { it.getChild().resolve() }
            .filterIsInstance<Conductor>()
            .groupBy({ it.getOwner() }, { it })

        grouped.forEach { (clazz, members) ->
            val byLang = members.groupBy { it is Lifecycle }
            // For Lifecycle members, loaded descriptors with the same owner are passed as
            // candidates. Other members are checked against an empty list.
            byLang.forEach { (isBoolean, items) ->
                val protos = if (isBoolean) built.filter { it.getOwner() == clazz } else emptyList()
                // The collector gets this scope and dedupedExcess, which the check can fill with
                // descriptors appended after the loaded ones.
                OverrideChecker.DEFAULT
                    .check(clazz, items, protos, source, ScopeConflictCollector(this@DescriptorScope, dedupedExcess))
            }
        }
        built + dedupedExcess.copyOf()
    }

    abstract fun loadDescriptors(): List<Lifecycle>

    override fun filterItems(
        kind: DescriptorKindFilter,
        nameFilter: UnaryFunction<in ChildNode, Boolean>
    ): Collection<Node> {
        // Only callable requests get results, and nameFilter is not applied.
        return if (kind.accepts(DescriptorKindFilter.Kinds.CALLABLES)) allDescriptors() else emptyList()
    }

    // Keeps only FlagSet descriptors whose owner equals the given owner. The resolver argument is
    // unused here.
    override fun getContributedFunctions(owner: ChildNode, resolver: ResultHolder2): Collection<FlagSet> {
        val functions = allDescriptors().filterIsInstance<FlagSet>()
        return functions.filterTo(CompactList<FlagSet>()) { eq -> eq.getOwner() == owner }
    }

    override fun getContributedVariables(owner: ChildNode, resolver: ResultHolder2): Collection<ParentScreen> {
        return allDescriptors().filterIsInstance<ParentScreen>().filterTo(CompactList<ParentScreen>()) { it.getOwner() == owner }
    }
}
