/*
 * Wraps a delegate type so that nullability can be stripped from it. transform passes types that
 * are neither flexible nor nullable through unchanged. It strips nullability from the others, and
 * a flexible pair has both bounds stripped. The copying methods rewrap the delegate in a new
 * NullableType.
 */
package app.core

class NullableType(override val delegate: MemberScope2) : DelegatingKotlinType(), TagTransformer {

    /**
     * First makes the receiver non-nullable, then wraps that result in NullableType only when the
     * nullability check holds; otherwise it returns the plain non-nullable type.
     */
    fun MemberScope2.unwrapNullable(): MemberScope2 = withNullability(false).let {
        if (isNullable()) NullableType(it) else it
    }

    override fun isEnabled() = true

    override fun isDynamic() = false

    override fun replaceDelegate(delegate: MemberScope2) = NullableType(delegate)

    override fun withAnnotations(collection: TrackCollection) = NullableType(delegate.wrap(collection))

    override fun transform(replacement: SyntaxNode): SyntaxNode = replacement.self.let { type ->
        when {
            // A TrackDelegate keeps its origin, and both bounds are unwrapped and rebuilt into a
            // flexible type. Any other kind of type makes error throw an IllegalStateException.
            type.isFlexible() || type.isNullable() ->
                when (type) {
                    is MemberScope2 -> type.unwrapNullable()
                    is TrackDelegate -> withOrigin(
                        createFlexible(type.left.unwrapNullable(), type.right.unwrapNullable()),
                        originOf(type)
                    )
                    else -> error("Incorrect type: $type")
                }
            else -> type
        }
    }

    override fun wrap(collection: TrackCollection) = NullableType(delegate.wrap(collection))

    /**
     * Asking for nullable returns the delegate itself made nullable, not a wrapper, while asking
     * for non-nullable returns this unchanged.
     */
    override fun withNullability(nullable: Boolean) = if (nullable) delegate.withNullability(true) else this
}
