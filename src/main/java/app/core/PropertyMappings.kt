/*
 * Maps builtin properties (enum name and ordinal, collection and map size, char sequence length,
 * map keys, values and entries) to the JVM member names they are read through. All other maps and
 * sets are derived once from nameToProperty at object init. hasProperty matches a descriptor by
 * name, then either directly or through the descriptors it overrides. findName looks up the mapped
 * name for the descriptor found that way.
 */
package app.core

object PropertyMappings {

    // Builtin property to the JVM member name it is accessed by
    val nameToProperty: Map<QualifiedName, ChildNode> = run {
        val builtins = AbstractDescriptor.builtins
        mapOf(
            QualifiedNames.childOfUnsafe(builtins.enumType, "name") to ChildNode.identifier("name"),
            QualifiedNames.childOfUnsafe(builtins.enumType, "ordinal") to ChildNode.identifier("ordinal"),
            QualifiedNames.childOf(builtins.collection, "size") to ChildNode.identifier("size"),
            QualifiedNames.childOf(builtins.map, "size") to ChildNode.identifier("size"),
            QualifiedNames.childOfUnsafe(builtins.charSequence, "length") to ChildNode.identifier("length"),
            QualifiedNames.childOf(builtins.map, "keys") to ChildNode.identifier("keySet"),
            QualifiedNames.childOf(builtins.map, "values") to ChildNode.identifier("values"),
            QualifiedNames.childOf(builtins.map, "entries") to ChildNode.identifier("entrySet")
        )
    }

    /**
     * Inverts nameToProperty and keeps key order; for example, size collects the names from both
     * the collection entry and the map entry.
     */
    val propertyToAliases: Map<ChildNode, List<ChildNode>> = run {
        val transformedSource = nameToProperty.entries.map { it.key.toChildNode() to it.value }
        val grouped = LinkedHashMap<ChildNode, MutableList<ChildNode>>()
        transformedSource.forEach { (key, value) ->
            grouped.getOrPut(value) { ArrayList() }.add(key)
        }
        grouped
    }

    val propertyNames: Set<QualifiedName> = nameToProperty.keys

    val propertyChildNames: Set<ChildNode> = propertyNames.map { it.toChildNode() }.toSet()

    /**
     * The name test is a quick reject. A direct match also needs zero parameters; otherwise the
     * search recurses into overridden descriptors, unless d cannot be overridden.
     */
    fun hasProperty(d: FakeOverrideDescriptor): Boolean {
        if (d.getName() !in propertyChildNames) {
            return false
        }
        return if (descriptorKey(d) in propertyNames && d.getParameters().isEmpty()) {
            true
        } else if (!AbstractDescriptor.isOverridable(d)) {
            return false
        } else {
            val overriddenDescriptors = d.getOverriddenDescriptors()
            if (overriddenDescriptors.isEmpty()) {
                return false
            }
            overriddenDescriptors.any { hasProperty(it) }
        }
    }

    fun findName(d: FakeOverrideDescriptor): String? {
        AbstractDescriptor.isOverridable(d)
        val overridden = wrapDescriptor(unwrapDescriptor(d)) { hasProperty(it) } ?: return null
        return nameToProperty[getReturnType(overridden)]?.name
    }
}
