/*
 * Wraps a Short constant, finds its SHORT type through the node's descriptor, and renders the
 * constant as Kotlin source text.
 */
package app.core

internal class ShortValue(s: Short) : BaseWrapper<Short>(s) {
    override fun getShortType(node: TreeNode): SyntaxNode {
        val descriptor: AbstractDescriptor = node.getDescriptor()
        val scope: MemberScope2? = descriptor.findMemberScope(ValueType.SHORT)
        // With no SHORT member scope, a missing-scope report is made before the
        // NullPointerException is thrown.
        if (scope == null) {
            AbstractDescriptor.reportMissing(59)
            throw NullPointerException()
        }
        return scope
    }

    override fun toString(): String {
        // Example: a wrapped -3 prints as -3.toShort().
        return value.toInt()
            .toString() + ".toShort()"
    }
}
