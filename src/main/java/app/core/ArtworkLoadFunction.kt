/*
 * Converts a syntax node by returning its inner node, which must be non-null.
 */
package app.core

class ArtworkLoadFunction(arity: Int) : BaseWrapper(arity) {
    override fun convert(syntaxTree: SyntaxNode): TreeNode {
        return syntaxTree.getNode().requireNonNullWithMessage()
    }
}
