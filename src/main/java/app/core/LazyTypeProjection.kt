/*
 * Projection that always reports itself as a star projection with out variance; its type is read
 * from lazyType, which WrappingFactory.createSubstitutor builds for the type parameter.
 */
package app.core

internal class LazyTypeProjection(val typeParameter: TypeParameter) :
        TypeProjectionBase() {
    val lazyType = create(2) { WrappingFactory.createSubstitutor(typeParameter) }

    override val isStarProjection get() = true
    override val projectionKind get() = TypeAttributes.OUT_VARIANCE
    override val type: KotlinType get() = lazyType.value

    override fun refine(visitor: MediaVisitor): SubstitutedType {
        // returned as is, the lazy type is not refined
        return this
    }
}
