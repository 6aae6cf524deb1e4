/*
 * Builds a type parameter's member scope from its owner's upper bounds each time it is invoked as
 * a function. The bounds' member scopes go through collectScopes and are folded into one scope.
 */
package app.core

private open class TypeParameterUpperBoundSupplier(
    private val typeParameter: TypeParameterHolder.Scope
) : () -> MemberScope {

    override fun invoke(): MemberScope {
        val messagePrefix = "Scope for type parameter ${typeParameter.descriptor.name()}"
        val memberScopes = typeParameter.owner.upperBounds.map(KotlinType::memberScope)
        val scopes = collectScopes(memberScopes)
        val singleScope = scopes.cast(messagePrefix)
        // With zero scopes, cast yields MemberScope.Empty. With one scope it yields that scope,
        // and with more it yields a CompositeSelector. An itemCount above one adds a
        // ChainedMemberScope wrapper with the same prefix.
        return if (scopes.itemCount <= 1) {
            singleScope
        } else {
            ChainedMemberScope(messagePrefix, singleScope)
        }
    }

    private fun List<MemberScope>.cast(messagePrefix: String): MemberScope =
        when (size) {
            0 -> MemberScope.Empty
            1 -> this[0]
            else -> CompositeSelector(messagePrefix, toTypedArray())
        }
}
