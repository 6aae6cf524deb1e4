/*
 * Pairwise Node equality strategy; AlwaysEqual treats every pair as equal.
 */
package app.core

interface EqualityCheck {
    fun areEqual(a: Node, b: Node): Boolean

    object AlwaysEqual : EqualityCheck {
        override fun areEqual(a: Node, b: Node) = true
    }
}
