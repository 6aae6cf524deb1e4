/*
 * Transforms a Node, possibly to null, and reports whether it is enabled.
 */
package app.core

interface TagTransformer {
    fun transform(node: Node): Node?
    val isEnabled: Boolean
}
