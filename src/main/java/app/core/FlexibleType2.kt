/*
 * Wraps a lower-bound MemberScope2 together with a detailsState type, and both listState and
 * delegate return that lower bound. Substitution filters both parts through the visitor into a new
 * instance, and refineTypeNullable and refineDelegate simply call substitute. Annotation and
 * nullability changes rebuild through CloseUtils.create, casting the result back to MemberScope2.
 */
package app.core

class FlexibleType2(
    val lowerBound: MemberScope2,
    override val detailsState: KotlinType
) : DelegatingKotlinType(), ScreenDataProvider {

    override fun withAnnotations(collection: TrackCollection): SimpleType {
        return refine(collection)
    }

    override fun refine(collection: TrackCollection): MemberScope2 {
        return CloseUtils.create(lowerBound.withAnnotations(collection), detailsState) as MemberScope2
    }

    override fun substitute(visitor: MediaVisitor): FlexibleType2 {
        val substituted = visitor.filter(lowerBound) as MemberScope2
        return FlexibleType2(substituted, visitor.filter(detailsState))
    }

    override val listState: SimpleType
        get() = lowerBound

    /**
     * Nullability goes to both the lower bound and detailsState.self, while refine changes only
     * the lower bound.
     */
    override fun withNullability(nullable: Boolean): MemberScope2 {
        return CloseUtils.create(
            lowerBound.applyNullability(nullable), detailsState.self.applyNullability(nullable)
        ) as MemberScope2
    }

    override fun replaceDelegate(newDelegate: MemberScope2): DelegatingKotlinType {
        return FlexibleType2(newDelegate, detailsState)
    }

    override val delegate: MemberScope2
        get() = lowerBound

    override fun refineTypeNullable(visitor: MediaVisitor): SimpleType {
        return substitute(visitor)
    }

    override fun refineDelegate(visitor: MediaVisitor): MemberScope2 {
        return substitute(visitor)
    }
}
