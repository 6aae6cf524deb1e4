/*
 * Base for types that forward to a delegate and return themselves when a change would have no
 * effect.
 */
package app.core

abstract class WrappedType(@JvmField val delegate: MemberScope2) : DelegatingKotlinType() {
    override fun getDelegate(): MemberScope2 = delegate

    /**
     * Compares by reference, so only a different annotation instance is wrapped in AnnotatedType.
     */
    public override fun withAnnotations(newAnnotations: TrackCollection): BaseType =
        if (newAnnotations !== annotations()) AnnotatedType(this, newAnnotations) else this

    override fun replaceAnnotations(newAnnotations: TrackCollection): MemberScope2 =
        if (newAnnotations !== annotations()) AnnotatedType(this, newAnnotations) else this

    /**
     * Unchanged nullability returns this; otherwise the delegate's variant is built and given this
     * type's annotations, without this wrapper.
     */
    override fun makeNullableAsSpecified(newNullability: Boolean): MemberScope2 =
        if (newNullability == isNullable()) this
        else delegate.makeNullableAsSpecified(newNullability).replaceAnnotations(annotations())

}
