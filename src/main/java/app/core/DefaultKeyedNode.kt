/*
 * A KeyedNode that consists only of its key: it has no children, no parents and no findable
 * entries, and it is never terminal.
 */
package app.core

/**
 * KeyedNode的默认实现
 */
internal class DefaultKeyedNode(override val key: Key) : AbstractTask(), KeyedNode {
    override fun find(target: Key): NodeEntry? {
        return null
    }

    override val children: Collection<*>
        get() = emptyList<Any?>()

    override val isTerminal: Boolean
        get() = false

    override fun filterChildren(predicate: Function1<ChildNode, Boolean>): Collection<ChildItem> {
        return emptyList()
    }

    override val parents: Collection<KeyedNode>
        get() = emptyList()

    /**
     * Equality needs the same runtime class, so another KeyedNode type with an equal key is
     * unequal; hashCode uses only the key, which stays consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        return this.javaClass == other?.javaClass
                && key == (other as KeyedNode).key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        return "${DefaultKeyedNode::class.java.name}: $key"
    }
}
