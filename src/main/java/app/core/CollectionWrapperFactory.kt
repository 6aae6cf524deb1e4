/*
 * Function object that wraps a collection of nodes in a ValueNode.CollectionValue; INSTANCE gives
 * a shared instance.
 */
package app.core

class CollectionWrapperFactory : Function1<Collection<Node>, ValueNode.CollectionValue> {

    override fun invoke(nodes: Collection<Node>): ValueNode.CollectionValue {
        return ValueNode.CollectionValue(nodes)
    }

    companion object {

        val INSTANCE: CollectionWrapperFactory = CollectionWrapperFactory()
    }
}
