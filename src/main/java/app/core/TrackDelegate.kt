/*
 * Abstract type node that reports its two scopes as the right and left types and forwards
 * constructor, nullability, arguments, track collection and member scope to delegate(). Subclasses
 * supply delegate() and buildQuery.
 */
package app.core

abstract class TrackDelegate(
    val left: MemberScope2,
    val right: MemberScope2
) : BaseType(null), TypeMarker, MarkerInterface2 {

    abstract fun buildQuery(queryPart: QueryPart, view: BatchOperationView): String

    override val rightType: SyntaxNode
        get() = right

    override val leftType: SyntaxNode
        get() = left

    /**
     * Never matches, whatever node is passed.
     */
    override fun matches(node: SyntaxNode): Boolean {
        return false
    }

    /**
     * delegate() is called again on every property access, so each result follows whatever it
     * returns at that moment.
     */
    override val typeConstructor: TypeConstructor
        get() = delegate().typeConstructor

    // The value the remaining properties are forwarded to.
    abstract fun delegate(): MemberScope2

    override val isNullable: Boolean
        get() = delegate().isNullable

    override val arguments: List<SubstitutedType>
        get() = delegate().arguments

    override val trackCollection: TrackCollection
        get() = delegate().trackCollection

    override val memberScope: MemberScope
        get() = delegate().memberScope

    override fun toString(): String {
        return QueryPart.renderer.render(this)
    }
}
