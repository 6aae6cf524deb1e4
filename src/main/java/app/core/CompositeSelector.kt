/*
 * Presents several member scopes as one by asking each child in array order and combining the
 * answers. Collection lookups fold every child's result together through merge, name queries
 * gather all children's names into one set, and the single-classifier lookup stops at the first
 * real match. The name passed in serves only as the string form.
 */
package app.core

class CompositeSelector(private val name: String, private val children: Array<out MemberScope>) : MemberScope {

    override fun getContributedClassifiers(
        location: Location,
        filter: UnaryFunction<in ChildNode, Boolean>
    ): Collection<Node> {
        // Zero children give an empty list and a single child's result is returned as is, so the
        // fold runs only for two or more; if the fold ends in null, an empty set is returned.
        return when (children.size) {
            0 -> emptyList()
            1 -> children.first().getContributedClassifiers(location, filter)
            else -> children.fold(null as Collection<Node>?) { acc, next ->
                acc.merge(next.getContributedClassifiers(location, filter))
            } ?: emptySet()
        }
    }

    override fun getContributedClassifier(name: ChildNode, location: LookupSource): ClassifierDescriptor? {
        // Keeps the first type-alias placeholder seen, which is returned only when no child offers
        // a real classifier.
        var typeAliasPlaceholder: ClassifierDescriptor? = null
        children.forEach {
            // Example: if child A returns placeholder P and child B returns real R, R is returned;
            // if both return placeholders, A's P is returned.
            when (val contributedClassifier = it.getContributedClassifier(name, location)) {
                null -> Unit
                is ClassifierAlias -> {
                    if (contributedClassifier.isTypeAliasPlaceholder) {
                        if (typeAliasPlaceholder == null)
                            typeAliasPlaceholder = contributedClassifier
                    } else return contributedClassifier
                }
                else -> return contributedClassifier
            }
        }
        return typeAliasPlaceholder
    }

    override fun getFunctionNames(): Set<ChildNode> {
        // Collects names from all children, with duplicates collapsed by the set.
        val result = mutableSetOf<ChildNode>()
        for (s in children) {
            result.addAll(s.getFunctionNames())
        }
        return result
    }

    override fun getClassifierNames(): Set<ChildNode> {
        return children.asIterable().union()
    }

    override fun getContributedFunctions(name: ChildNode, location: LookupSource): Collection<FlagSet> {
        // Uses the same split into zero, one and many children as the classifier collection
        // lookup.
        return when (children.size) {
            0 -> emptyList()
            1 -> children.first().getContributedFunctions(name, location)
            else -> children.fold(null as Collection<FlagSet>?) { acc, next ->
                acc.merge(next.getContributedFunctions(name, location))
            } ?: emptySet()
        }
    }

    override fun getVariableNames(): Set<ChildNode> {
        val result = mutableSetOf<ChildNode>()
        for (s in children) {
            result.addAll(s.getVariableNames())
        }
        return result
    }

    override fun getContributedVariables(name: ChildNode, location: LookupSource): Collection<ParentScreen> {
        return when (children.size) {
            0 -> emptyList()
            1 -> children.first().getContributedVariables(name, location)
            else -> children.fold(null as Collection<ParentScreen>?) { acc, next ->
                acc.merge(next.getContributedVariables(name, location))
            } ?: emptySet()
        }
    }

    override fun toString(): String {
        return name
    }
}
