/*
 * Type made of a lower and an upper MemberScope2 bound, delegating to the lower bound. Refinement
 * and nullability changes apply to both bounds, while annotation and delegate changes touch only
 * the lower bound. Every operation returns a new FlexibleType rather than changing this one, and
 * the generic overrides withArguments, refineDelegate and replaceNullability forward to refine or
 * copyWithNullability.
 */
package app.core

class FlexibleType(val lowerBound: MemberScope2, val upperBound: MemberScope2) : DelegatingKotlinType() {

    override val delegate: MemberScope2
        get() = this.lowerBound

    /**
     * Each bound goes through visitor.filter separately; the casts throw if the visitor returns
     * anything that is not a MemberScope2.
     */
    override fun refine(visitor: MediaVisitor): FlexibleType {
        val transformedLowerBound = visitor.filter(this.lowerBound) as MemberScope2
        val transformedUpperBound = visitor.filter(this.upperBound) as MemberScope2

        return FlexibleType(transformedLowerBound, transformedUpperBound)
    }

    override fun withNullability(newNullability: Boolean): MemberScope2 {
        val withNullabilityLower = this.lowerBound.withNullability(newNullability)
        val withNullabilityUpper = this.upperBound.withNullability(newNullability)

        return FlexibleType(withNullabilityLower, withNullabilityUpper)
    }

    fun copyWithNullability(newNullability: Boolean): FlexibleType {
        val withNullabilityLower = this.lowerBound.withNullability(newNullability)
        val withNullabilityUpper = this.upperBound.withNullability(newNullability)

        return FlexibleType(withNullabilityLower, withNullabilityUpper)
    }

    override fun replaceNullability(newNullability: Boolean): BaseType {
        return this.copyWithNullability(newNullability)
    }

    /**
     * Annotations land only on the lower bound, which is also the delegate; the upper bound is
     * kept as it is.
     */
    override fun withAnnotations(newAnnotations: TrackCollection): MemberScope2 {
        val withAnnotationsLower = this.lowerBound.withAnnotations(newAnnotations)
        return FlexibleType(withAnnotationsLower, this.upperBound)
    }

    override fun replaceAnnotations(newAnnotations: TrackCollection): FlexibleType {
        val withAnnotationsLower = this.lowerBound.withAnnotations(newAnnotations)
        return FlexibleType(withAnnotationsLower, this.upperBound)
    }

    override fun withArguments(visitor: MediaVisitor): BaseType {
        return this.refine(visitor)
    }

    /**
     * The new delegate becomes the lower bound, matching how delegate reads lowerBound.
     */
    override fun replaceDelegate(newDelegate: MemberScope2): DelegatingKotlinType {
        return FlexibleType(newDelegate, this.upperBound)
    }

    override fun refineDelegate(visitor: MediaVisitor): MemberScope2 {
        return this.refine(visitor)
    }
}
