/*
 * Models a captured type built around a single projection. Its lower and upper bounds come from
 * the projection's variance. Each copy-making method builds a new instance but passes along the
 * same constructor object. Because constructor comparison is by reference, copies made through
 * refine, withArguments or the nullability methods still match the original in isSameConstructor.
 * Members are never resolved on this type: its member scope is an error scope, and it reports no
 * parameters.
 */
package app.core

class CapturedType(
    typeParameter: SubstitutedType,
    override val typeConstructor: CapturedConstructor = CapturedTypeConstructor(
        typeParameter
    ),
    override val nullable: Boolean = false,
    override val projection: TrackCollection = TrackCollection.EMPTY
) : MemberScope2(),
    CapturedMarker, TagEditable {

    val typeParameter: SubstitutedType

    init {
        this.typeParameter = typeParameter
    }

    override fun withAnnotations(newProjection: TrackCollection): TypeBuilder {
        return CapturedType(typeParameter, typeConstructor, nullable, newProjection)
    }

    override fun withProjectionSupertype(newProjection: TrackCollection): MemberScope2 {
        return CapturedType(typeParameter, typeConstructor, nullable, newProjection)
    }

    override fun getTypeProjection(): SubstitutedType {
        return typeParameter
    }

    override val lowerBound: SyntaxNode
        get() {
            val nothingType = JsInvoker.builtIns(this).getNullableNothingType()
            // For an "in T" projection the lower bound is T; for any other variance, including
            // out, it is nullable Nothing.
            return if (typeParameter.getVariance() === TypeAttributes.IN_VARIANCE) {
                typeParameter.getType()
            } else nothingType
        }

    override fun getUpperBound(): SyntaxNode {
        val anyType = JsInvoker.builtIns(this).getNullableAnyType()
        // The mirror of lowerBound: an "out T" projection gives T as the upper bound, and anything
        // else gives nullable Any, so an "in T" projection spans T to Any?.
        return if (typeParameter.getVariance() === TypeAttributes.OUT_VARIANCE) {
            typeParameter.getType()
        } else anyType
    }

    /**
     * Reference identity, not equality, so only instances that share the constructor object count
     * as the same.
     */
    override fun isSameConstructor(other: SyntaxNode): Boolean {
        return typeConstructor === other.typeConstructor
    }

    override fun refine(visitor: MediaVisitor): SyntaxNode {
        return CapturedType(typeParameter.visit(visitor), typeConstructor, nullable, projection)
    }

    override fun makeNullable(nullable: Boolean): MemberScope2 {
        // Returns the same instance when the flag already matches, so callers cannot rely on
        // getting a fresh object.
        return if (nullable == this.nullable) this else CapturedType(
            typeParameter,
            typeConstructor,
            nullable,
            projection
        )
    }

    override fun getParameters(): List<SubstitutedType> {
        return EmptyLists.EMPTY
    }

    override fun getMemberScope(): MemberScope {
        return ErrorUtils.create(
            "No member resolution should be done on captured type, it used only during constraint system resolution",
            true
        )
    }

    override fun withArguments(visitor: MediaVisitor): TypeBuilder {
        return CapturedType(typeParameter.visit(visitor), typeConstructor, nullable, projection)
    }

    override fun withNullability(nullable: Boolean): TypeBuilder {
        return if (nullable == this.nullable) this else CapturedType(
            typeParameter,
            typeConstructor,
            nullable,
            projection
        )
    }

    override fun toString(): String {
        // The suffix is added after the closing parenthesis, giving for example "Captured(out T)?"
        // when nullable.
        return StringBuilder("Captured(").append(typeParameter).append(')').toString() + if (nullable) "?" else ""
    }
}
