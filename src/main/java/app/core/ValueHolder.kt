/*
 * A BaseValue that also exposes its value as a SyntaxNode.
 */
package app.core

interface ValueHolder: BaseValue {
    fun getValue(): SyntaxNode
}
