/*
 * Type with a fixed constructor, member scope, argument list and nullability flag. Annotations are
 * always empty, and withAnnotations returns this unchanged. withArguments forwards to refine,
 * which returns this unless a subclass overrides it. withNullability builds a fresh instance.
 */
package app.core

open class SimpleTypeImpl constructor(
    private val classifierId: TypeConstructor,
    override val memberScope: MemberScope,
    override val arguments: List<SubstitutedType> = emptyList(),
    private val nullable: Boolean = false,
    open val presentableName: String? = "???"
) : MemberScope2() {
    override fun getTypeConstructor() = classifierId

    override val annotations: TrackCollection
        get() = TrackCollection.EMPTY

    override fun withAnnotations(annotations: TrackCollection): MemberScope2 = this

    override fun withArguments(visitor: MediaVisitor): MemberScope2 =
        refine(visitor)

    /**
     * The new instance is a plain SimpleTypeImpl, even when called on a subclass, and its
     * presentableName goes back to the default "???".
     */
    override fun withNullability(nullable: Boolean): MemberScope2 =
        SimpleTypeImpl(classifierId, memberScope, arguments, nullable)

    override fun isMarkedNullable() = nullable

    open fun refine(visitor: MediaVisitor) = this

    override fun toString(): String {
        // A constructor rendering as "List" with one argument rendering as "Int" gives
        // "List<Int>"; with limit -1 the joined list is never truncated.
        return classifierId.toString() + if (arguments.isEmpty()) "" else
            arguments.joinToString(", ", "<", ">", limit = -1, truncated = "...")
    }
}
