/*
 * Wraps a TagSource and exposes only the tags and fields that the predicate accepts. Tags are
 * grouped by child node and fields are keyed by name once, in the constructor, and the two lookup
 * methods read those maps. The two key-set methods instead filter the scope again on every call.
 * For read-only owners, tags that redeclare the Object methods are dropped as well.
 */
package app.core

open class FilteredMemberScope(
    private val scope: TagSource,
    private val predicate: (Name) -> Boolean
) : DataSource2 {
    private val membersByName: Map<ChildNode, List<TagItem>>
    private val fieldsByName: Map<ChildNode, TagField>

    // Members of interfaces that redeclare toString(), hashCode() or equals(java.lang.Object) are skipped
    private val filterPredicate : (TagItem) -> Boolean = fun (m : TagItem) : Boolean {
                    if (!predicate(m)) return false
                    // Owners that are not read-only skip the Object-method checks entirely.
                    if (!m.owner.isReadOnly) return true

                    val name = m.getChildNode().getName()
                    // A toString(x) or hashCode(x) overload with parameters is kept, while the
                    // no-argument forms are dropped.
                    if (name == "toString" || name == "hashCode") return m.getParameters().isNotEmpty()
                    // An equals is dropped only when its single parameter is java.lang.Object, so
                    // equals(String) or a two-argument equals is kept.
                    if (name == "equals") {
                        val singleParameterType =
                            m.getParameters().singleOrNull()?.getType() as? TypeRef?
                        if ((singleParameterType?.getClassifier() as? TagSource)?.getFqName()?.asString() == "java.lang.Object") return false
                    }
                    return true
                }

    init {
        // groupBy keeps every overload that shares a name in one list, in source order.
        membersByName = scope.getTags().asSequence().filter(filterPredicate).groupBy { it.getChildNode() }

        // associateBy keeps the last field when two fields share a name.
        fieldsByName = scope.getFields().asSequence().filter(predicate).associateBy { it.getName() }
    }

    override fun getItemsFor(name: ChildNode): Collection<TagItem> {
        return membersByName[name] ?: emptyList()
    }

    override fun getKeys(): Set<ChildNode>  {
        // The LinkedHashSet removes duplicate names and keeps the source order.
        return scope.getFields().asSequence().filter(predicate).mapTo(LinkedHashSet()) { it.getName() }
    }

    override fun getField(name: ChildNode): TagField? {
        return fieldsByName[name]
    }

    override fun getVisibleKeys(): Set<ChildNode> {
        return scope.getTags().asSequence().filter(filterPredicate).mapTo(LinkedHashSet()) { it.getChildNode() }
    }
}
