/*
 * Models a type with a fixed constructor, an optional outer type, annotations and nullability, and
 * no type arguments. Each copying method builds a new SimpleType with the same flags and
 * constructor. Member lookup always returns an error scope.
 */
package app.core

/**
 * Captured type; member resolution on it only yields an error scope.
 */
class SimpleType(
    val flags: Int,
    val typeConstructor: ClassifierConstructor,
    val outerType: TypeBase?,
    val annotations: TrackCollection = TrackCollection.EMPTY,
    val nullable: Boolean = false,
    val definitelyNotNull: Boolean = false
) : PlainType(), TagEditable {
    override val constructor: TypeConstructor
        get() = typeConstructor

    override val isMarkedNullable: Boolean
        get() = nullable

    override fun withAnnotations(newAnnotations: TrackCollection): PlainType =
        replaceAnnotations(newAnnotations)

    /**
     * Copies keep the nullability but pass false for definitelyNotNull; copyWithNullability does
     * the same while keeping the annotations.
     */
    override fun replaceAnnotations(newAnnotations: TrackCollection): SimpleType =
        SimpleType(flags, typeConstructor, outerType, newAnnotations, isMarkedNullable, false)

    override val arguments: List<SubstitutedType>
        get() = emptyList()

    override val getAnnotations: TrackCollection
        get() = annotations

    override fun copyWithNullability(newNullability: Boolean): SimpleType =
        SimpleType(flags, typeConstructor, outerType, annotations, newNullability, false)

    /**
     * Substitution is handled only as refinement.
     */
    override fun substitute(kotlinTypeRefiner: MediaVisitor): TypeBase =
        refine(kotlinTypeRefiner)

    override fun getMemberScope(): MemberScope =
        ErrorScopes.createErrorScope(
            "No member resolution should be done on captured type!", true
        )

    override fun makeNullable(newNullable: Boolean): TypeBase =
        copyWithNullability(newNullable)

    /**
     * Refinement refines the constructor and, when an outer type is present, the outer type
     * through the resolver's filter; a null outer type stays null.
     */
    override fun refine(typeResolver: MediaVisitor): SimpleType =
        SimpleType(
            flags, typeConstructor.refine(typeResolver),
            outerType?.run { typeResolver.filter(this).self },
            annotations,
            isMarkedNullable,
            false
        )
}
