/*
 * Checks type equality and subtyping against the given visitor, and approximates captured types.
 * equalTypes and isSubtype each build a fresh TypeCheckerState, with the flag false and true
 * respectively, and compare the unwrapped nodes through TypeRelations. approximateTypes chooses a
 * path by type kind. A single type goes to approximateCapturedTypes. For a two-sided type, both
 * sides are approximated and a new type is built only when a side changed.
 */
package app.core

class TypeCheckerImpl(private val visitor: MediaVisitor) : ComponentProvider2 {

    override fun getRepository(): MediaVisitor = visitor

    override val settings = OverrideChecker(OverrideChecker.DEFAULT, visitor)

    override fun equalTypes(first: SyntaxNode, second: SyntaxNode): Boolean {
        return TypeRelations.isEqualTypes(TypeCheckerState(false, visitor = visitor), first.unwrap(), second.unwrap())
    }

    fun isSubtype(subtype: SyntaxNode, supertype: SyntaxNode): Boolean {
        return TypeRelations.isSubtypeOf(TypeCheckerState(true, visitor = visitor), subtype.unwrap(), supertype.unwrap())
    }

    fun approximateCapturedTypes(type: MemberScope2): MemberScope2 {
        val typeConstructor = type.constructor
        if (typeConstructor is ProjectionTypeConstructor) {
            // The lower type is taken only for an IN_VARIANCE projection; for any other kind it
            // stays null.
            val lowerType = typeConstructor.projection
                .takeIf { it.projectionKind == Variance.IN_VARIANCE }
                ?.type
                ?.unwrap()
            // The approximated constructor is built once and cached on the projection constructor,
            // so supertypes are unwrapped only on the first call and later calls reuse it.
            if (typeConstructor.newConstructor == null) {
                val supertypes = ArrayList<UnwrappedType>()
                typeConstructor.supertypes.forEach { supertype ->
                    supertypes.add(supertype.unwrap())
                }
                typeConstructor.newConstructor = ApproximatedTypeConstructor(
                    typeConstructor.projection,
                    SupertypesProvider(supertypes),
                    null
                )
            }
            return SimpleType(
                1,
                typeConstructor.newConstructor,
                lowerType,
                type.getAnnotations(),
                type.isMarkedNullable()
            )
        }
        if (typeConstructor is UnsupportedTypeConstructor) {
            // This constructor kind cannot be approximated.
            throw NullPointerException()
        }
        // Only nullable type-set types are rebuilt; non-nullable ones fall through and are
        // returned unchanged.
        if (typeConstructor is TypeSetConstructor && type.isMarkedNullable()) {
            val newSupertypes = ArrayList<SyntaxNode>()
            var changed = false
            typeConstructor.supertypes.forEach { supertype ->
                val approximate = JsInvoker.approximate(supertype)
                newSupertypes.add(approximate)
                // Any supertype sets the flag; with an empty supertype set, the flag stays false
                // and the original constructor builds the result.
                changed = true
            }
            var newConstructor: TypeSetConstructor? = null
            if (changed) {
                val originalType = typeConstructor.originalType?.let { JsInvoker.approximate(it) }
                // LinkedHashSet keeps the supertype order and drops duplicates.
                newConstructor = TypeSetConstructor(newSupertypes.toCollection(LinkedHashSet()))
                newConstructor.originalType = originalType
            }
            return (newConstructor ?: typeConstructor).createType()
        }
        return type
    }

    fun approximateTypes(type: UnwrappedType): UnwrappedType {
        val res = when (type) {
            is MemberScope2 -> approximateCapturedTypes(type)
            is TrackDelegate -> {
                val approximatedLower = approximateCapturedTypes(type.left)
                val approximatedUpper = approximateCapturedTypes(type.right)
                // Identity checks: if both sides come back as the same instances, the original
                // type is kept rather than rebuilt.
                if (approximatedLower === type.left && approximatedUpper === type.right) type
                else LazyScopeFactory.create(approximatedLower, approximatedUpper)
            }
        }
        return CloseUtils.pick(res, type)
    }
}
