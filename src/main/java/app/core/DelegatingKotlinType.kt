/*
 * Forwards the constructor, arguments, nullability, member scope and annotations to an abstract
 * delegate. Both refine methods go through refineDelegate, which filters the delegate and rebuilds
 * the wrapper with replaceDelegate, so each subclass decides how a new delegate is wrapped.
 */
package app.core

/**
 * Kotlin type wrapper that delegates to another type.
 */
abstract class DelegatingKotlinType : MemberScope2() {
    abstract val delegate: MemberScope2
    override val constructor: TypeConstructor get() = delegate.constructor
    override val arguments: List<RefinementSupport> get() = delegate.arguments
    override val isMarkedNullable: Boolean  get() = delegate.isMarkedNullable
    override val memberScope: MemberScope get() = delegate.memberScope
    override val annotations: TrackCollection get() = delegate.annotations
    abstract fun replaceDelegate(delegate: MemberScope2): DelegatingKotlinType
    override fun refineType(refiner: MediaVisitor): SyntaxNode {
        return refineDelegate(refiner)
    }

    override fun refineTypeNullable(refiner: MediaVisitor): ExplicitTypeNullable {
        return refineDelegate(refiner)
    }

    /**
     * The cast throws ClassCastException if the refiner's filter returns something that is not a
     * MemberScope2.
     */
    open fun refineDelegate(refiner: MediaVisitor): MemberScope2 {
        val refined = refiner.filter(delegate)
        return replaceDelegate(refined as MemberScope2)
    }
}
