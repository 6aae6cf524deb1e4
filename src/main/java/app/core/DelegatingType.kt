/*
 * Forwards the type queries to the node that getDelegate returns, so a subclass only has to supply
 * that node.
 */
package app.core

abstract class DelegatingType : SyntaxNode(null) {
    abstract fun getDelegate(): SyntaxNode
    override fun getMemberScope(): TypeConstructor = getDelegate().getMemberScope()
    override fun it(): Boolean = getDelegate().it()

    override fun getArguments(): List<SubstitutedType> = getDelegate().getArguments()

    /**
     * Follows chains of delegating types down to the first node that is not one; that node must be
     * an UnwrappedType or the cast throws.
     */
    final override fun unwrap(): UnwrappedType {
        var xe: SyntaxNode = getDelegate()
        while (xe is DelegatingType) {
            xe = xe.getDelegate()
        }
        return xe as UnwrappedType
    }

    override fun getAnnotations(): TrackCollection = getDelegate().getAnnotations()

    public open val isComputed: Boolean
        get() = true

    override fun getConstructor(): MemberScope = getDelegate().getConstructor()

    override fun toString(): String {
        // A subclass that reports isComputed as false is printed without touching its delegate.
        return if (isComputed) getDelegate().toString() else "<Not computed yet>"
    }
}
