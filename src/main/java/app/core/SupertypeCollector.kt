/*
 * Supplies graph-search neighbours: the direct supertypes of a scope context's type constructor,
 * each mapped through DescriptorMapper.
 */
package app.core

class SupertypeCollector<N>
constructor(private val mapper: DescriptorMapper) :
    GraphSearch.Neighbors<ScopeContext> {

    override fun getNeighbors(current: ScopeContext): Iterable<ScopeContext> {
        val supertypes = current.getTypeConstructor().getSupertypes()
        val result = ArrayList<ScopeContext>()
        for (supertype in supertypes) {
            // A missing declaration, or one that does not unwrap to a ScopeContext, gives null and
            // contributes no neighbour.
            val type = supertype.getConstructor().getDeclarationDescriptor()?.unwrap() as? ScopeContext

            var typeDescriptor: ScopeContext? = null
            type?.let { typeDescriptor = mapper.map(it) }
            // Supertypes the mapper cannot resolve are skipped.
            typeDescriptor?.let { result.add(it) }
        }
        return result
    }
}
