/*
 * Base for nodes that count as equal when their marked flags match and their comparable values
 * pass a strict type check. The hash is computed on first use and then cached.
 */
package app.core

sealed class SyntaxNode : Visitable, BindingDefaults<SyntaxNode> {
    abstract val primary: TypeConstructor
    abstract val secondary: MemberScope
    abstract val items: List<SubstitutedType>
    abstract fun isMarked(): Boolean
    abstract val comparable: SelfType
    abstract fun withVisibility(visibility: Visibility): SyntaxNode

    /**
     * A value of 0 means not yet computed, so a hash that really works out to 0 is recomputed on
     * every call.
     */
    private var cachedHash: Int = 0
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyntaxNode) return false
        if (isMarked() != other.isMarked()) return false
        if (!StrictTypeChecker.areStrictlyEqual(TypeCheckerContext.DEFAULT, comparable, other.comparable)) return false
        return true
    }
    final override fun hashCode(): Int = cachedHash.takeIf { it != 0 } ?: run {
        // Self-referential nodes fall back to the identity hash instead of hashing their parts.
        val result = if (JsInvoker.isSelfReferential(this)) {
            super.hashCode()
        } else {
            var hash = primary.hashCode()
            // The hash covers primary, items and the marked flag, but not comparable.
            hash = 31 * hash + items.hashCode()
            31 * hash + (if (isMarked()) 1 else 0)
        }
        cachedHash = result
        result
    }
}
