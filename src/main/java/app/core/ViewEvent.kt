/*
 * Base event whose Unit value cannot be read, since get always throws. TextEvent turns its string
 * into a text node.
 */
package app.core

abstract class ViewEvent : Value<Unit>(Unit) {
    override fun get(): Unit {
        throw UnsupportedOperationException()
    }

    class TextEvent(val text: String) : ViewEvent() {
        override fun evaluate(tree: TreeNode): SyntaxNode {
            return TextNodes.create(text)
        }

        override fun toString(): String {
            return text
        }
    }
}
