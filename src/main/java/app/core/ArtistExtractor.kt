/*
 * Resolves the node's type reference and returns it only when it is a ScopeContext, else null.
 */
package app.core

object ArtistExtractor : Function1<SyntaxNode, ScopeContext?> {

    override fun invoke(item: SyntaxNode): ScopeContext? {
        val result = item.typeRef().result()
        return when (result) {
            is ScopeContext -> result
            else -> null
        }
    }
}
