/*
 * Wraps a boolean or float constant and records which one it holds in kind. Evaluation resolves
 * the matching BOOLEAN or FLOAT type from the tree's descriptor.
 */
package app.core

class PrimitiveValue : Value<Any> {
    // 0 for a boolean constant, 1 for a float constant
    val kind: Int

    constructor(f: Float) : super(f) {
        this.kind = 1
    }

    constructor(z: Boolean) : super(z) {
        this.kind = 0
    }

    fun resolveType(tree: TreeNode): MemberScope2 {
        return when (kind) {
            0 -> tree.descriptor().typeFor(ValueType.BOOLEAN)
            else -> tree.descriptor().typeFor(ValueType.FLOAT)
        }
    }

    override fun evaluate(tree: TreeNode): SyntaxNode {
        return when (kind) {
            0 -> resolveType(tree)
            else -> resolveType(tree)
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Floats print with a conversion suffix, so 1.5 renders as 1.5.toFloat(); booleans use
            // the inherited text.
            1 -> "${(value as Number).toFloat()}.toFloat()"
            else -> super.toString()
        }
    }
}
