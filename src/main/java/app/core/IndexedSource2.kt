/*
 * Resolver that answers keys listed in a pattern list with memoized TypeParameterLazy values at
 * offset plus the key's list position, and passes any other key to the parent node.
 */
package app.core

class IndexedSource2(val parent: NodeContext, val node: Node, patterns: PatternListSource, val offset: Int) : Resolver {

    val indexes: Map<TypeKey, Int> = patterns.patterns.withIndex().associate { it.value to it.index }

    val cache = parent.meta.cache.memoize { key ->
        val index = indexes[key]
        if (index != null) {
            val newParent = NodeContext(parent.meta, this, parent.lazy)
            TypeParameterLazy(newParent, key, offset + index, node)
        } else {
            null
        }
    }

    override fun resolve(key: TypeKey): TypeParameter? {
        return cache(key) ?: parent.node.resolve(key)
    }
}
