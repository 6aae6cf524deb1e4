/*
 * An out-variance projection that takes its type from the given projection, returns itself from
 * substitute and always reports itself trivial.
 */
package app.core

internal class OutTypeProjection(
    projection: AbstractDescriptor
) : BaseProjection() {

    override val type: TypeModel = projection.type

    override fun substitute(typeToSubstitute: MediaVisitor): SubstitutedType = this
    override val isTrivial: Boolean
        get() = true

    override val variance: TypeAttributes
        get() = TypeAttributes.OUT_VARIANCE
}
