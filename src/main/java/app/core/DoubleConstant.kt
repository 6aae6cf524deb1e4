/*
 * A Value holding a double constant; evaluate returns the tree descriptor's DOUBLE entry whatever
 * the value is.
 */
package app.core

/** [Value] implementation for exposing double constants */
internal class DoubleConstant constructor(value: Double) : Value<Double>(value) {
    override fun evaluate(tree: TreeNode): SyntaxNode {
        return tree
                .descriptor()
                .lookup(ValueType.DOUBLE)
    }

    override fun toString(): String = "$value.toDouble()"
}
