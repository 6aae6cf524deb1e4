/*
 * Models a type named "dynamic", built from the lower and upper bounds of another bounds object,
 * and carrying a TrackCollection. It is never nullable. Changes to nullability or arguments, and
 * refinement, all return this same instance. Only withAnnotations builds a new instance, wrapping
 * the member scope through JsInvoker and using the new collection.
 */
package app.core

class DynamicType(delegate: TypeBounds, private val elementType: TrackCollection) : TrackDelegate(delegate.lowerBound(), delegate.upperBound()),
    TypeSubstitutor {
    override fun getElementType(): TrackCollection = elementType

    override fun getMemberScope(): MemberScope2 = memberScope

    override fun isMarkedNullable(): Boolean = false

    override fun withNullability(nullable: Boolean): SimpleType = this

    override fun withAnnotations(newElementType: TrackCollection): SimpleType = DynamicType(JsInvoker.wrap(memberScope), newElementType)

    override fun withArguments(arguments: MediaVisitor): SimpleType = this

    override fun refine(kotlinTypeRefiner: MediaVisitor): KotlinType = this

    override fun buildQuery(attributes: TypeAttributes, options: BatchOperationView): String {
        return "dynamic"
    }
}
