/*
 * Models the type of an integer literal that could belong to any of several candidate types. It
 * has no classifier or type parameters and is never concrete. The owner comes from builtIns,
 * supertypes are computed lazily, and refinement returns the same instance.
 */
package app.core

class IntegerLiteralType(
    val value: Long,
    val builtIns: TreeNode,
    val possibleTypes: Set<SyntaxNode>
) : TypeConstructor {

    override fun getOwner(): AbstractDescriptor {
        return builtIns.getOwner()
    }

    override fun getDeclarationDescriptor(): ClassifierDescriptor? {
        return null
    }

    override fun isConcrete(): Boolean {
        return false
    }

    // True when one of the possible types has the given constructor.
    fun possiblyMatches(other: TypeConstructor): Boolean {
        for (simpleType in possibleTypes) {
            if (simpleType.getConstructor() == other) {
                return true
            }
        }
        return false
    }

    /**
     * Built by SupertypesInitializer on the first getSupertypes call, then reused.
     */
    private val supertypesLazy: List<SyntaxNode> by lazy(SupertypesInitializer(this))

    /**
     * Created eagerly at construction, with a fallback scope under the given debug name.
     */
    val scope: MemberScope2 = LazyScopeFactory.create(
        TrackCollection.Companion.EMPTY, this, emptyList(), false,
        FallbackScopes.create("Scope for integer literal type", true)
    )

    override fun refine(refiner: MediaVisitor): TypeConstructor {
        return this
    }

    override fun getSupertypes(): Collection<SyntaxNode> {
        return supertypesLazy
    }

    override fun getParameters(): List<TypeParameter> {
        return emptyList()
    }

    override fun toString(): String {
        // Two candidate types print as IntegerLiteralType[Int,Long], using each type's toString.
        return StringBuilder("IntegerLiteralType")
                .append("[" + possibleTypes.joinToString(",") { it.toString() } + "]")
                .toString()
    }
}
