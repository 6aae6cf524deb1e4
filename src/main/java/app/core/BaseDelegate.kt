/*
 * Abstract TypeDelegate base with no fallback and no event collection; it builds each Result from
 * the given node, modifiers and block.
 */
package app.core

abstract class BaseDelegate(mapping: DelegateContext) : TypeDelegate(mapping) {
    override val fallback: Fallback?
        get() = null

    /**
     * The other slots are fixed: null, false, and EmptyLists.empty as the last argument.
     */
    override fun createResult(ctx: Ctx, block: List<TypeParameter>, initContext: SyntaxNode, modifiers: List<PathSegmentHolder>): Result {
        return Result(initContext, null, modifiers, block, false, EmptyLists.empty)
    }

    override fun collectEvents(child: ChildNode, collection: Collection<FlagSet>) {
    }
}
