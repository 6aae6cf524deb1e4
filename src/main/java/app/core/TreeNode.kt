/*
 * Node interface for a tree, with typed tag lookups, key-based bindings and an optional child
 * list.
 */
package app.core

interface TreeNode : Node {

    fun collectMatching(key: Key, predicate: (ChildNode) -> Boolean): Collection<Key>

    fun abstractDescriptor(): AbstractDescriptor

    fun lookup(key: Key): Binding

    fun <T> valueOf(tag: TreeTag<T>): T

    fun isSameAs(other: TreeNode): Boolean

    fun children(): List<TreeNode>?

    class TreeTag<T>(val value: String) {
        override fun toString(): String {
            return value
        }
    }
}
