/*
 * Simple type that keeps its constructor, arguments, nullability and attributes. Refinement goes
 * through the supplied refiner function and falls back to this instance when the refiner returns
 * null. Changes to attributes or nullability return this instance when nothing changes. Otherwise
 * they return a wrapping type.
 */
package app.core

class SimpleKotlinType(
    typeConstructor: TypeConstructor,
    override val arguments: List<SubstitutedType>,
    private val nullable: Boolean,
    override val attributes: MemberScope,
    private val refiner: (MediaVisitor) -> BaseSimpleType?,
) : BaseSimpleType() {

    private val functions = typeConstructor

    init {
        // Construction fails when the attributes are an ErrorType, so no instance ever holds them.
        if (attributes is ErrorType) {
            throw IllegalStateException("SimpleTypeImpl should not be created for error type: $attributes\n$functions")
        }
    }

    override fun refineTypeLenient(visitor: MediaVisitor): KotlinTypeBase {
        return refiner(visitor) ?: this
    }

    override fun replaceAttributesLenient(newAttributes: TrackCollection): KotlinTypeBase {
        return replaceAttributes(newAttributes)
    }

    override val constructor
        get() = functions

    override fun refine(visitor: MediaVisitor) = refiner(visitor) ?: this

    override fun replaceAttributes(newAttributes: TrackCollection) =
        if (newAttributes.isEmpty()) this else AttributedSimpleType(this, newAttributes)

    override fun makeNullableAsSpecified(markedNullable: Boolean) = when {
        // For example, if this type is non-null, asking for non-null returns this, and asking for
        // nullable returns TrueType(this).
        markedNullable == nullable -> this
        markedNullable -> TrueType(this)
        else -> FalseType(this)
    }

    override val isMarkedNullable
        get() = nullable

    override val memberScope: TrackCollection
        get() = TrackCollection.EMPTY
}
