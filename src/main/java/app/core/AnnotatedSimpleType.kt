/*
 * Pairs a TrackDelegate with a second KotlinType and forwards most work to the delegate. Both
 * halves stay together through every copy. withAnnotations and withNullability rebuild the pair
 * through CloseUtils.createAnnotatedType. Substitution filters both halves. buildQuery writes the
 * paired type while the view is busy, and otherwise asks the delegate.
 */
package app.core

class AnnotatedSimpleType(val delegate: TrackDelegate, val annotations: KotlinType) :
    TrackDelegate(delegate.left, delegate.right), EnhancedType {

    override fun withAnnotations(newAnnotations: TrackCollection) =
        CloseUtils.createAnnotatedType(delegate.withAnnotations(newAnnotations), annotations)

    override fun buildQuery(queryBuilder: QueryBuilder, view: BatchOperationView): String {
        return if (view.isBusy())
            queryBuilder.appendType(annotations)
        else
            delegate.buildQuery(queryBuilder, view)
    }

    private fun filterTypes(typeSubstitutor: MediaVisitor) =
        AnnotatedSimpleType(
            typeSubstitutor.filter(delegate) as TrackDelegate,
            typeSubstitutor.filter(annotations)
        )

    override fun withArguments(typeSubstitutor: MediaVisitor) = filterTypes(typeSubstitutor)

    override fun withNullability(nullable: Boolean): TrackType =
        CloseUtils.createAnnotatedType(delegate.withNullability(nullable), annotations.getSelf().withNullability(nullable))

    override fun getListState() = delegate
    override fun getDetailsState() = annotations
    override fun getMemberScope(): MemberScope2 = delegate.getMemberScope()
}
