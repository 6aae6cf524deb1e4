/*
 * Provides a member scope that contributes nothing by default: lookups by name give null or an
 * empty list, and filterItems returns an empty list. The function and variable name sets are both
 * derived from filterItems, so a subclass that overrides filterItems gets both sets filled with no
 * further code.
 */
package app.core

abstract class AbstractTrackSource: MemberScope {
    override fun getContributedClassifier(name: ChildNode, location: ResultHolder2)
            = null

    override fun getContributedFunctions(name: ChildNode, location: ResultHolder2)
            = CollectionUtils.EMPTY_LIST

    override fun getContributedVariables(name: ChildNode, location: ResultHolder2)
            = CollectionUtils.EMPTY_LIST

    /**
     * Only ParentScreen items contribute their node, and others are dropped. The LinkedHashSet
     * keeps the first-seen order and holds each name once.
     */
    override fun getFunctionNames()
            = filterItems(
                DescriptorKindFilter.FUNCTIONS,
                FunctionConstants.IS_TRUE_PREDICATE
            ).mapNotNullTo(LinkedHashSet<ChildNode>()) { item ->
                when (item) {
                    is ParentScreen -> {
                        item.node
                    }

                    else -> {
                        null
                    }
                }
            }

    override fun getVariableNames()
            = filterItems(
                DescriptorKindFilter.VARIABLES,
                FunctionConstants.IS_TRUE_PREDICATE
            ).mapNotNullTo(LinkedHashSet<ChildNode>()) { item ->
                when (item) {
                    is ParentScreen -> {
                        item.node
                    }

                    else -> {
                        null
                    }
                }
            }

    /**
     * Returns null rather than an empty set, unlike the function and variable name sets.
     */
    override fun getClassifierNames()
            = null

    override fun filterItems(kind: DescriptorKindFilter,
                             nameFilter: UnaryFunction<ChildNode, Boolean>)
            = CollectionUtils.EMPTY_LIST
}
