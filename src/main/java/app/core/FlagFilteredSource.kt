/*
 * Forwards type substitution to a wrapped delegate and reports the enabled flag as its mapped
 * state; a null delegate result stays null, otherwise it is substituted again with the node's
 * substituted type info, or null when that is not a TypeParameter.
 */
package app.core

class FlagFilteredSource(
        outer: TypeSubstitution,
        @JvmField val enabled: Boolean,
        delegate: TypeSubstitution
) : ForwardingWrapper(delegate) {

    override fun isMapped(): Boolean = enabled

    override fun substitute(type: SyntaxNode): SubstitutedType? {
        return wrapped.substitute(type)
                ?.let {
                    it.substitute(
                            type.typeInfo.substitute() as? TypeParameter)
                }
    }
}
