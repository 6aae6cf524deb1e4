/*
 * Resolves the functions, constructors and names of one owner. Supertype members are gathered into
 * an insertion-ordered set by SupertypeMemberCollector under resolveForMultipleResults, then
 * handed to resolve with the reporter and override checker from ResolverDefaults.components. Name
 * sets join names from scopeProvider with the owner's allowed names, plus CLASS and CONSTRUCTOR
 * when isSuperEnabled. Properties resolve to null and getFunctionNames gives an empty set.
 */
package app.core

class MemberScopeResolver(
    stateProvider: DelegateSource,
    private val options: ResolverOptions,
    private val ownerDescriptor: OwnerNode
) : BaseDelegate(stateProvider) {

    override fun getOwnerDescriptor() = ownerDescriptor

    override fun getContributedProperty(name: ChildNode, location: ResultHolder2) = null

    override fun getFunctionNames(
        kindFilter: KindFilter,
        nameFilter: Function1<ChildNode, Boolean>
    ): Set<ChildNode> = emptySet()

    // Follows non-leaf entries down through their children to the one leaf they share
    fun FlagSet.flatten(): FlagSet = if (info().isLeaf) {
        this
    } else {
        // The set drops duplicate leaves, so single() throws unless the children reach exactly one
        // distinct leaf.
        children()
            .map { it.flatten() }
            .toMutableSet()
            .toList()
            .single()
    }

    override fun createLookupTracker() =
        FilteredMemberScope(options, ResultItemSelector)

    override fun collectEvents(
        element: ChildNode,
        items: MutableCollection<FlagSet>
    ) {
        // Gathers the matching functions of all supertypes into result
        val result = LinkedHashSet<FlagSet>()
        resolveForMultipleResults(
            listOf(ownerDescriptor),
            STATE,
            SupertypeMemberCollector(ownerDescriptor, result) {
                it.getContributedFunctions(element, LookupContext.WHEN_GET_SUPER_MEMBERS)
            }
        )
        // With entries already in items, all candidates are resolved in one call against them.
        if (items.isNotEmpty()) {
            items.addAll(ResolverDefaults.components.let {
                resolve(element, result, items, ownerDescriptor, it.reporter, it.overrideOptions.checker())
            })
            return
        }
        items.addAll(
            result
                .groupBy { it.flatten() }
                .flatMap { (_, v) ->
                    ResolverDefaults.components.let {
                        resolve(element, v, items, ownerDescriptor, it.reporter, it.overrideOptions.checker())
                    }
                }
        )
    }

    override fun getDeclaredFunctionNames(
        kindFilter: KindFilter,
        nameFilter: Function1<ChildNode, Boolean>
    ) = scopeProvider()
        .functionNames()
        .toMutableSet()
        .apply {
            // A null owner info adds no names.
            this += ownerDescriptor.findOwnerInfo()?.allowed ?: emptySet()
            if (options.isSuperEnabled) {
                // These match the constructors that collectConstructors adds under the same
                // option.
                this += listOf(CLASS, CONSTRUCTOR)
            }
        }

    override fun collectConstructors(
        elements: MutableCollection<ParentScreen>,
        element: ChildNode
    ) {
        val ownerInfo = ownerDescriptor.findOwnerInfo()
        // Candidates come from valueProvider only for an allowed element; a disallowed element or
        // missing owner info gives an empty set.
        val candidates = if (ownerInfo != null) {
            (if (element !in ownerInfo.allowed) emptyList() else ownerInfo.valueProvider(element)).toSet()
        } else {
            emptySet()
        }
        elements += ResolverDefaults.components.let {
            resolve(element, candidates, elements, ownerDescriptor, it.reporter, it.overrideOptions.checker())
        }
        // With super enabled, CLASS adds the default constructor and CONSTRUCTOR the synthetic
        // one; a null from either is skipped.
        if (options.isSuperEnabled) {
            when (element) {
                CLASS -> ownerDescriptor.defaultConstructor()
                CONSTRUCTOR -> ownerDescriptor.syntheticConstructor()
                else -> null
            }?.also { elements += it }
        }
    }

    override fun getVariableNames(
        kindFilter: KindFilter,
        nameFilter: Function1<ChildNode, Boolean>
    ) = scopeProvider()
        .variableNames()
        .toMutableSet()
        .apply {
            // The collector adds supertype variable names into this same set.
            resolveForMultipleResults(
                listOf(ownerDescriptor),
                STATE,
                SupertypeMemberCollector(ownerDescriptor, this) { it.variableNames }
            )
        }
}
