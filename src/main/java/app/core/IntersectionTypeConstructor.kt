/*
 * Represents a type constructor built from a set of supertypes, with duplicates removed and
 * insertion order kept. Equality and hashCode depend only on that set, so constructors with the
 * same supertypes are equal whatever their originalType. The member scope combines the supertypes'
 * scopes. refine maps each supertype through a refiner into a new constructor that also carries a
 * refined originalType. toString prints the supertypes sorted and joined by " & " inside braces.
 */
package app.core

class IntersectionTypeConstructor(supertypes: Collection<KotlinType>) : TypeConstructor {
    val types: LinkedHashSet<KotlinType>
    /**
     * This is computed once in init, so the types set must not be changed afterwards or hashCode
     * would stop matching equals.
     */
    val cachedHash: Int
    var originalType: KotlinType? = null

    val memberScope: MemberScope2
        get() {
            return LazyScopeFactory.create(TrackCollection.EMPTY, this, CollectionsJVM.emptyList(), false, createMemberScope()) { refiner -> refine(refiner).memberScope }
        }

    init {
        this.types = LinkedHashSet(supertypes)
        this.cachedHash = this.types.hashCode()
    }

    override val containingDescriptor: AbstractDescriptor?
        get() = types.iterator().next().constructor.containingDescriptor

    override fun getDeclarationDescriptor(): ClassifierDescriptor? {
        return null
    }

    override fun getSupertypes(): Collection<KotlinType> {
        return types
    }

    override fun getParameters(): List<TypeParameter> {
        return CollectionsJVM.emptyList()
    }

    override fun isDenotable(): Boolean {
        return false
    }

    fun createMemberScope(): MemberScope {
        val result = types.map { type -> type.memberScope }
        var mainScope: MemberScope
        val resultList = JsInvoker.toScopeList(result)
        // With no scopes the result is the empty scope, with one that scope is used directly, and
        // with more they are combined into a composite.
        mainScope = when (resultList.size) {
            0 -> MemberScope.EmptyMemberScope.Instance
            1 -> resultList[0]
            else -> CompositeSelector("member scope for intersection type", resultList.toTypedArray<MemberScope>())
        }
        // When there is more than one scope, the composite is also wrapped in a chained scope
        // under the same label.
        return if (resultList.count > 1) ChainedMemberScope("member scope for intersection type", mainScope) else mainScope
    }

    /**
     * Returns a copy with the same supertypes and the new originalType; this instance is not
     * modified.
     */
    fun withOriginal(newOriginal: KotlinType?): IntersectionTypeConstructor {
        val constructor = IntersectionTypeConstructor(types)
        constructor.originalType = newOriginal
        return constructor
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is IntersectionTypeConstructor) {
            return false
        }

        return types == other.types
    }

    override fun hashCode(): Int {
        return cachedHash
    }

    override fun refine(refiner: MediaVisitor): IntersectionTypeConstructor {
        var changed: Boolean = false

        val iterator = types
        // changed becomes true for every element, so any non-empty set produces a new constructor,
        // and only an empty set returns this.
        val newSupertypes = iterator.map { item ->
            val refined = item.refine(refiner)
            changed = true
            refined
        }

        return if (changed) IntersectionTypeConstructor(newSupertypes).withOriginal(originalType?.refine(refiner)) else this
    }

    override fun toString(): String {
        // Sorting with ToStringComparator before joining makes the text independent of insertion
        // order, giving for example {A & B}.
        return types.sortedWith(ToStringComparator()).joinToString(" & ", "{",
                "}")
    }
}
