/*
 * Accepts a node only when it is a DeclarationRef that passes AbstractDescriptor's AUDIO flag
 * check.
 */
package app.core

object AudioTrackPredicate : (Node) -> Boolean {

    override fun invoke(node: Node): Boolean {
        return if (node is DeclarationRef) {
            AbstractDescriptor.check(node, AbstractDescriptor.Flags.AUDIO)
        } else {
            false
        }
    }
}
