/*
 * Wraps a member scope and exposes only its class-like entries. Item queries keep just the class
 * kind bits and TrackItem results, classifier lookups keep only DeclarationRef or ClassRef hits,
 * and the name sets pass through unchanged.
 */
package app.core

class FilteredCollector(
    private val source: MemberScope
) : AbstractTrackSource() {

    override fun filterItems(
        kindFilter: KindFilter,
        terminationFilter: UnaryFunction<Any?, Any?>
    ): Collection<Any?> {
        // Masking drops every kind bit outside kindMask; if none remain, the source is never
        // queried and an empty list is returned.
        val classKinds = kindFilter.kind and KindFilter.kindMask
        return if (classKinds == 0) {
            listOf()
        } else {
            source.getDescriptors(KindFilter(classKinds, kindFilter.excludes), terminationFilter)
                .filterIsInstance<TrackItem>()
        }
    }

    override fun getClassifier(name: ChildNode, location: ResultHolder2): ClassifierDescriptor? {
        val md = source.getClassifier(name, location)
        // Any other classifier type, or a missing one, yields null.
        return (md as? DeclarationRef) ?: (md as? ClassRef)
    }

    override val functionNames: Set<ChildNode>
        get() = source.functionNames
    override val classifierNames: Set<ChildNode>
        get() = source.classifierNames
    override val variableNames: Set<ChildNode>
        get() = source.variableNames

    override fun toString() = "Classes from $source"
}
