/*
 * Ignores the given node and always returns the wrapped record's type.
 */
package app.core

class ReceiverTypeAdapter(value: AnnotationRecord) : Value<AnnotationRecord>(value) {
    override fun convert(node: TreeNode): SyntaxNode {
        return value.type()
    }
}
