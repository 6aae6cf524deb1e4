/*
 * Returns the one ContentSource among a tree node's children located under
 * BuiltInNames.cloneableId.
 */
package app.core

object ExtractSingleItem : Function1<TreeNode<Collection<ContentSource>>, ContentSource> {
    override fun invoke(p1: TreeNode<Collection<ContentSource>>): ContentSource {

        val musicPieces = p1.getLocatedChildren(BuiltInNames.cloneableId).toList()
        val contentSources2 = musicPieces.filterIsInstance<ContentSource>()
        // single() throws if there are zero or several ContentSource children.
        val singleSource = contentSources2.single()

        return singleSource
    }
}
